/*
 * Provides one shared value that stands for an invalid result. It is flagged invalid when built
 * and prints as a fixed marker. Calling a function on it or reading a variable from it raises an
 * AsmError. A function lookup still succeeds, because it returns a function object that throws
 * only when it is executed.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class InvalidValue extends LockableValue
{
	public static final InvalidValue instance = new InvalidValue();

	private InvalidValue()
	{
		setInvalid();
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException
	{
		// Only the string representation exists; every other kind yields null.
		if(representation == RP_STRINGVALUE)
		{
			return "<<Invalid Value>>";
		}
		return null;
	}

	@Override
	public String getType() { return "Invalid value";}

	static class InvalidValueFunctionTable extends FunctionTable
	{

		@Override
		public boolean exist(String name, Value[] args)
		{
			throw NotImplementedException.intance;
		}

		@Override
		public Function get(String name, Value[] args, DebugInfo debug)
		{
			// A fresh function is built for any name and arguments, so the lookup itself never
			// fails and the error surfaces at execution.
			return new Function(name, null, null, true)
				{
					@Override
					public Value execute(Value[] arguments,
							EvaluationState state, DebugInfo debug)
					{
						throw new AsmError("You are trying to call a function on an invalid object", debug);
					}
				};
		}
	}
	private static FunctionTable functions = new InvalidValueFunctionTable();
	@Override
	public FunctionTable getFunctions()
	{
		return functions;
	}
	
	/**
	 * No-op: isLocked stays false, so ensureNotLocked never throws for this value.
	 */
	public void lock(DebugInfo debug)
	{
	}

	@Override
	protected Value localGetVariable(String name, DebugInfo debug)
			throws AsmException
	{
		throw new AsmError("You are trying to access a variable on an invalid value", debug);
	}
}
