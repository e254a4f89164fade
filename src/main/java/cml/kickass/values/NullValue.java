/*
 * The single Null value: it prints as Null and adds identity-based == and != to the standard
 * functions.
 */
package cml.kickass.values;

import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class NullValue extends ImmutableValue
{
	public static final NullValue instance = new NullValue();

	private NullValue()
	{
	}

	@Override
	public String getType() { return "Null"; }
	@Override
	public Object getRepresentation(int representation)
	{
		// Only the string form is available; any other representation is null.
		if(representation == Value.RP_STRINGVALUE)
		{
			return "Null";
		}
		return null;
	}

	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static
	{
		// Compares object references. Only one NullValue exists, so Null == Null is true, and Null
		// compared with any other value object is false.
		functions.add(new Function("==", 2, BooleanValue.invalid)
					{
						@Override
						public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug)
						{
							return new BooleanValue(arguments[0] == arguments[1]);
						}
					});
		functions.add(new Function("!=", 2, BooleanValue.invalid)
					{
						@Override
						public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug)
						{
							return new BooleanValue(arguments[0] != arguments[1]);
						}
					});
	}

	@Override
	public FunctionTable getFunctions()
	{
		return functions;
	}

}
