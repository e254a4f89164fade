/*
 * Double-valued number type with shared zero, one and invalid constants. Its function table adds
 * arithmetic, comparison, bitwise and byte-selection operators to the standard functions. The
 * Double wrappers receive double operands and the Int wrappers receive ints. Each operator is
 * registered with its invalid result: the invalid number for numeric results and the invalid
 * boolean for comparisons. Equality accepts any right-hand value and treats one without a double
 * form as unequal.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.function.DoubleFunction;
import cml.kickass.function.DoubleX2Function;
import cml.kickass.function.Function;
import cml.kickass.function.IntFunction;
import cml.kickass.function.IntX2Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class NumberValue extends ImmutableValue
{
	public final static NumberValue zero = new NumberValue(0.0);
	public final static NumberValue one = new NumberValue(1.0);
	public final static NumberValue invalid = new NumberValue();

	@Override
	public String getType(){ return "number"; }


	/**
	 * Stays 0.0 for the invalid instance; the invalid flag, not this field, decides validity.
	 */
	private double value;

	private NumberValue()
	{
		setInvalid();
	}
	
	public NumberValue(double value)
	{
		this.value = value;
	}

	@Override
	public Object getRepresentation(int representation)
	{
		// The string form works even when invalid. Any other representation of an invalid number
		// throws an AsmError with no debug info.
		if(representation == Value.RP_STRINGVALUE)
		{
			if(isInvalid())
			{
				return "<<Invalid Number>>";
			}
			return Double.toString(value);
		}
		else
		{
			if(isInvalid())
			{
				throw new AsmError("You cant get a representation from an invalid number value",null);
			}
			
			// Besides the string, only the double form is offered, matching hasRepresentation;
			// other kinds give null.
			if(representation == Value.RP_DOUBLEVALUE) return new Double(value);
		}
		return null;
	}
	
	@Override
	public boolean hasRepresentation(int representation)
	{
		if(representation == RP_DOUBLEVALUE || representation == RP_STRINGVALUE)
		{
			return true;
		}
		
		return false;
	}

	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static
	{
		// One-argument minus negates, e.g. 5 gives -5; binary minus is registered separately below
		// under the same name.
		functions.add(new DoubleFunction("-",invalid)
			{
				@Override
				protected Value f(double a)
				{
					return new NumberValue(-a);
				}
			}
		);
		// Unary < keeps the low byte: 0x1234 gives 0x34.
		functions.add(new IntFunction("<",invalid)
		{
			@Override
			protected Value f(int a)
			{
				return new NumberValue(a&0xff);
			}
		}
	);
	// Unary > keeps bits 8 to 15: 0x1234 gives 0x12, and 0x12345 gives 0x23 because higher bits
	// are masked off.
	functions.add(new IntFunction(">",invalid)
	{
		@Override
		protected Value f(int a)
		{
			return new NumberValue((a>>8)&0xff);
		}
	}
);
functions.add(new DoubleX2Function("+",invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new NumberValue(a+b);
				}
			}
		);
		functions.add(new DoubleX2Function("-",invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new NumberValue(a-b);
				}
			}
		);
		functions.add(new DoubleX2Function("*",invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new NumberValue(a*b);
				}
			}
		);
		// Plain double division: dividing by zero gives infinity or NaN rather than an error.
		functions.add(new DoubleX2Function("/",invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new NumberValue(a/b);
				}
			}
		);
		functions.add(new DoubleX2Function("<=",BooleanValue.invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new BooleanValue(a<=b);
				}
			}
		);
		functions.add(new DoubleX2Function(">=",BooleanValue.invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new BooleanValue(a>=b);
				}
			}
		);
		functions.add(new DoubleX2Function("<",BooleanValue.invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new BooleanValue(a<b);
				}
			}
		);
		functions.add(new DoubleX2Function(">",BooleanValue.invalid)
			{
				@Override
				protected Value f(double a, double b)
				{
					return new BooleanValue(a>b);
				}
			}
		);
		// Bitwise and shift operators work on ints, e.g. 6 & 3 gives 2 and 1 << 4 gives 16.
		functions.add(new IntX2Function("&",invalid)
			{
				@Override
				protected Value f(int a, int b)
				{
					return new NumberValue(a&b);
				}
			}
		);
		functions.add(new IntX2Function("|",invalid)
			{
				@Override
				protected Value f(int a, int b)
				{
					return new NumberValue(a|b);
				}
			}
		);
		functions.add(new IntX2Function("^",invalid)
			{
				@Override
				protected Value f(int a, int b)
				{
					return new NumberValue(a^b);
				}
			}
		);
		functions.add(new IntX2Function(">>",invalid)
			{
				@Override
				protected Value f(int a, int b)
				{
					// Signed shift: -16 >> 2 gives -4.
					return new NumberValue(a>>b);
				}
			}
		);
		functions.add(new IntX2Function("<<",invalid)
			{
				@Override
				protected Value f(int a, int b)
				{
					return new NumberValue(a<<b);
				}
			}
		);

		functions.add(new Function("==", 2, BooleanValue.invalid)
			{
				@Override
				public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug)
				{				
					// The right side is probed for a double form instead of being cast, so
					// comparing with Null gives false rather than an exception.
					Object rhsRepresentationObj = arguments[1].getRepresentation(RP_DOUBLEVALUE);
					if(rhsRepresentationObj == null)
					{
						return BooleanValue.falseValue;
					}
					
					Double value2 = (Double) rhsRepresentationObj;
					// Exact double comparison: 0.1+0.2 == 0.3 is false.
					return new BooleanValue(((NumberValue)arguments[0]).value == value2);
				}
			}
		);
		functions.add(new Function("!=", 2, BooleanValue.invalid)
			{
				@Override
				public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug)
				{
					// Mirrors ==: a right side with no double form counts as unequal and gives
					// true.
					Object rhsRepresentationObj = arguments[1].getRepresentation(RP_DOUBLEVALUE);
					if(rhsRepresentationObj == null)
					{
						return BooleanValue.trueValue;
					}
					Double value2 = (Double) rhsRepresentationObj;
					return new BooleanValue(((NumberValue)arguments[0]).value != value2);
				}
			}
		);
	}

	public FunctionTable getFunctions()
	{
		return functions;
	}

	@Override
	public String toString()
	{
		// Uses Java's double formatting, so 5 prints as 5.0.
		return value + "";
	}
}
