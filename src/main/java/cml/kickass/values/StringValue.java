/*
 * Represents immutable text as a script value, with an invalid sentinel and a shared empty string.
 * The function table adds equality, size, conversion to boolean and number, concatenation,
 * `charAt` and `substring` to the standard functions.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.StringFunction;
import cml.kickass.function.StringFunctionWithDebug;
import cml.kickass.function.StringX2Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class StringValue extends ImmutableValue {
	
	public static Value invalid = new StringValue();
	public static Value emptyString = new StringValue("");
	
	private String string;

	private StringValue() {
		setInvalid();
	}

	public StringValue(String string) {
		this.string = string;
	}

	@Override
	public String getType() {
		return isInvalid() ? "Invalid String" : "String";
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation == Value.RP_STRINGVALUE) {
			// A value marked invalid after construction still has its text, as with an invalid
			// concatenation, and returns that text instead of the placeholder.
			if (isInvalid() && string == null)
				return "<<Invalid String>>";
			else
				return string;
		}
		return null;
	}

	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static {

		functions.add(new StringX2Function("==",BooleanValue.invalid) {

			@Override
			protected Value f(String a, String b) {
				return new BooleanValue(a.equals(b));
			}
		});

		functions.add(new StringX2Function("!=",BooleanValue.invalid) {

			@Override
			protected Value f(String a, String b) {
				return new BooleanValue(!a.equals(b));
			}
		});

		functions.add(new StringFunction("size",NumberValue.invalid) {
			@Override
			protected Value f(String string) {
				return new NumberValue(string.length());
			}
		});

		functions.add(new StringFunction("asBoolean",BooleanValue.invalid) {
			@Override
			protected Value f(String string) {
				// Boolean.parseBoolean yields true only for "true" in any letter case; every other
				// text, including "yes" or "1", yields false.
				return new BooleanValue(Boolean.parseBoolean(string));
			}
		});

		functions.add(new StringFunctionWithDebug("asNumber",NumberValue.invalid) {
			@Override
			protected Value f(String string,DebugInfo debug) {
				try {
					// Double.parseDouble accepts forms such as "1e3" (1000) and ignores
					// surrounding whitespace; a parse failure is reported as an assembler error
					// with the source position.
					return new NumberValue(Double.parseDouble(string));
				}
				catch(NumberFormatException e) {
					throw new AsmError("Not a valid number : "+string,debug);					
				}
			}
		});

		// Both operands are turned into text with getString, so the right-hand side need not
		// itself be a StringValue.
		functions.add(new Function("+",2,invalid,true) {
			@Override
			public Value execute(Value[] arguments,	EvaluationState state,DebugInfo debug) {
				Value arg0 = arguments[0];
				Value arg1 = arguments[1];
				Value result = new StringValue(
						arg0.getString(debug)+arg1.getString(debug));
				// The result keeps the joined text but is marked invalid if either operand was
				// invalid, so invalidity spreads through concatenation.
				boolean isInvalid = arg0.isInvalid() || arg1.isInvalid();
				if (isInvalid){
					result.setInvalid();
				}
				return result;
			}
		});

		functions.add(new Function("charAt",2,invalid) {
			@Override
			public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug) {
				String string = ((StringValue)arguments[0]).string;
				int i = arguments[1].getInt(debug);
				// Valid indices run from 0 to length-1; an out-of-range index raises an error
				// instead of returning an invalid value.
				if (i < 0 || string.length() <= i)
					throw new AsmError("Index out of bounds: "+i,debug);
				else
					return new CharValue(string.charAt(i));					
			}
		});

		functions.add(new Function("substring",3,invalid) {
			@Override
			public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug) {
				String string = ((StringValue)arguments[0]).string;
				int startIndex = arguments[1].getInt(debug);
				int endIndex = arguments[2].getInt(debug);
				// The end index is exclusive, so ("hello", 1, 3) gives "el". A start beyond the
				// length or a negative end is caught by the third check, since it makes the start
				// exceed the end.
				if (startIndex < 0) 
					throw new AsmError("Start index out of bounds: "+startIndex,debug);

				if (endIndex > string.length())
					throw new AsmError("End index out of bounds: "+endIndex,debug);

				if (startIndex > endIndex)
					throw new AsmError("End index bigger than startindex: "+startIndex+","+endIndex,debug);

				return new StringValue(string.substring(startIndex, endIndex));
			}
		});
	}


	@Override
	public FunctionTable getFunctions() {
		return functions;
	}
}
