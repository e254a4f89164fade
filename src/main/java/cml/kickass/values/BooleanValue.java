/*
 * Boolean script value. Its operators !, ==, !=, && and || are registered once in a static table
 * shared by all instances. Each operator builds a fresh BooleanValue rather than reusing trueValue
 * or falseValue, and the invalid instance serves as every operator's invalid result.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmException;
import cml.kickass.function.BooleanFunction;
import cml.kickass.function.BooleanX2Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;

public class BooleanValue extends ImmutableValue {
	private boolean value;
	/**
	 * Built through the private constructor, so it is flagged invalid and its field stays false.
	 */
	public static Value invalid = new BooleanValue();
	public static Value falseValue = new BooleanValue(false);
	public static Value trueValue = new BooleanValue(true);

	private BooleanValue() {
		setInvalid();
	}
	
	public BooleanValue(boolean value) {
		this.value = value;
	}

	@Override
	public String getType() {
		return "boolean";
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation==RP_BOOLEANVALUE) return new Boolean(value);
		if (representation==RP_STRINGVALUE) {
			if (isInvalid()) return "<<Invalid Boolean>>";
			// Concatenating with the empty string gives "true" or "false".
			return ""+value;
		}
		return null;
	}

	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static {
		functions.add(new BooleanFunction("!",invalid) {
			protected Value f(boolean operand) {
				return new BooleanValue(!operand);
			}
		});
		functions.add(new BooleanX2Function("==",invalid) {
			protected Value f(boolean left, boolean right) {
				return new BooleanValue(left == right);
			}
		});
		functions.add(new BooleanX2Function("!=",invalid) {
			protected Value f(boolean left, boolean right) {
				// XOR of two booleans is true exactly when they differ, which gives inequality.
				return new BooleanValue(left ^ right);
			}
		});
		functions.add(new BooleanX2Function("&&",invalid) {
			protected Value f(boolean left, boolean right) {
				// f receives two plain booleans, so both operands have already been evaluated and
				// nothing short-circuits here.
				return new BooleanValue(left && right);
			}
		});
		functions.add(new BooleanX2Function("||",invalid) {
			protected Value f(boolean left, boolean right) {
				return new BooleanValue(left || right);
			}
		});
	}


	public FunctionTable getFunctions() {
		return functions;
	}

}
