/*
 * Wraps an addressing-mode type code together with its operand value as a script value. Code reads
 * it back as an Argument through RP_ASMARGVALUE. Scripts pull out the two parts with getType() and
 * getValue(). The invalid flag mirrors the wrapped value's, so a placeholder operand marks the
 * whole argument invalid.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.ArgTypes;
import cml.kickass.misc.Argument;
import cml.kickass.state.EvaluationState;

public class AsmCommandArgumentValue extends ImmutableValue {
	/**
	 * Shared value for a command without an operand: type NONE with a zero number.
	 */
	public static AsmCommandArgumentValue noArgument = new AsmCommandArgumentValue(ArgTypes.NONE,NumberValue.zero);
	private int type;
	private Value value;

	public AsmCommandArgumentValue(int type, Value value) {
		this.type=type;
		this.value = value;
		setHasInvalidContent( value.isInvalid() );
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation == Value.RP_ASMARGVALUE) return new Argument(type, value);
		if (representation == Value.RP_STRINGVALUE) {
			if (isInvalid()) return "<<Invalid AsmCmdArg>>";
			return "Argument<"+ArgTypes.typeToString(type) +">";
		}
		return null;
	}

	@Override
	public String getType() {
		return "Asm command argument";
	}
	
	/**
	 * Built from the standard functions when the class loads, and the static block then appends
	 * the two accessors. Every instance returns this same table.
	 */
	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static {
		functions.add(new Function("getType", 1, NumberValue.invalid) {
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
				// arguments[0] is the receiver itself, which is why each accessor declares one
				// argument.
				return new NumberValue(((AsmCommandArgumentValue)arguments[0]).type);
			}
		});
		functions.add(new Function("getValue", 1, NumberValue.invalid) {
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
				return ((AsmCommandArgumentValue)arguments[0]).value;
			}
		});
	}

	public FunctionTable getFunctions() {
		return functions;
	}

}
