/*
 * Evaluates the operand of an assembler command into an argument value that pairs the addressing
 * mode with the operand's number.
 */
package cml.kickass.expressions;

import cml.kickass.exceptions.AsmError;
import cml.kickass.misc.ArgTypes;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.AsmCommandArgumentValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;

public class AsmCommandArgExpr extends ExprNode {
	private ExprNode valueExpr;
	private int mode;
	private boolean dereference; 
	/**
	 * Shared result for commands without an operand: mode NONE with the zero number.
	 */
	private static final AsmCommandArgumentValue noneArgValue = new AsmCommandArgumentValue(ArgTypes.NONE, NumberValue.zero);
	
	public AsmCommandArgExpr(int mode, ExprNode valueExpr) {
		this(mode, valueExpr, false);
	}

	public AsmCommandArgExpr(int mode, ExprNode valueExpr, boolean dereference) {
		// A null operand expression leaves the node without debug info, so it only suits mode
		// NONE, where evaluate never touches valueExpr.
		super(valueExpr == null ? null : valueExpr.getDebugInfo());
		this.valueExpr = valueExpr;
		this.mode = mode;
		this.dereference = dereference;
	}

	@Override
	public Value evaluate(EvaluationState state) {
		// Mode 0 means the command takes no argument
		if ( mode == ArgTypes.NONE ) {
			return noneArgValue ;
		}
		Value value = valueExpr.evaluate(state);
		// With dereference set, an operand that already is an argument value passes through
		// unchanged and keeps its own mode.
		if (dereference && value.hasRepresentation(Value.RP_ASMARGVALUE))
			return value;
		// Invalid, not yet resolved values are wrapped and let through so a later pass can finish
		// them; any other value must have a double representation.
		if (!value.isInvalid() && !value.hasRepresentation(Value.RP_DOUBLEVALUE)) {
			throw new AsmError("The value of a Command Argument Value must be an integer. This expression returns a value of type '" + value.getType() + "'", debug);
		}
		return new AsmCommandArgumentValue(mode, value);
	}

}
