/*
 * Single-character script value. As a string it is the character itself, and as a number it is its
 * PETSCII code. The equality functions are registered once in a static table shared by all
 * instances and compare the operands' string forms.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmException;
import cml.kickass.function.StringX2Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.misc.CharToPetsciiConverter;

public class CharValue extends ImmutableValue {
	public static Value invalid = new CharValue();
	private char c;
	
	private CharValue() {
		setInvalid();
	}

	public CharValue(char c) {
		this.c = c;
	}

	@Override
	public String getType() {
		// Unlike the other value types here, the type name itself reports whether the value is
		// invalid.
		return isInvalid() ? "Invalid Char" : "Char";
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation==Value.RP_STRINGVALUE) { 
			if (isInvalid()) return "<<Invalid Char>>";
			return c+"";
		}
		// A char used as a number gives the PETSCII code .text gives it, not its Java char code.
		if (representation==Value.RP_DOUBLEVALUE) return (double) (CharToPetsciiConverter.convert(c, true) & 0xFF);
		return null;
	}

	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static {
		functions.add(new StringX2Function("==",BooleanValue.invalid) {
			protected Value f(String left, String right) {
				// The operands arrive as strings, so the comparison is an exact, case-sensitive
				// String.equals.
				return new BooleanValue( left.equals(right));
			}
		});
		functions.add(new StringX2Function("!=",BooleanValue.invalid) {
			protected Value f(String left, String right) {
				return new BooleanValue(!left.equals(right));
			}
		});
	}

	public FunctionTable getFunctions() {
		return functions;
	}

}
