/*
 * Implements the script's list type: an ArrayList of values plus one function table that adds add,
 * get, set, remove, size and shuffle to the standard functions. The wrapper classes cast argument
 * 0 to ListValue; the two- and three-argument ones return the registered invalid result for an
 * invalid list before calling f. Functions that change the list call ensureNotLocked first, and
 * lock freezes the list and its elements recursively. Storing an invalid element sets the
 * invalid-content flag rather than making the list invalid.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.libraries.MathLibrary;
import cml.kickass.state.EvaluationState;

import java.util.ArrayList;
import java.util.Collections;

public class ListValue extends LockableValue
{
	public static ListValue invalid = new ListValue();
	
	private ArrayList<Value> list = new ArrayList<Value>();

	private ListValue()
	{
		setInvalid();
	}
	
	/**
	 * Fills size slots with NullValue.instance; a size of 0 or less gives an empty list.
	 */
	public ListValue(int size)
	{
		for (int i = 0; i < size; i++)
		{
			list.add(NullValue.instance);
		}
	}

	@Override
	public String getType()
	{
		return "List";
	}

	/**
	 * Invalid values are still appended; they set the invalid-content flag without marking the
	 * list itself invalid.
	 */
	public void add(Value value)
	{
		list.add(value);

		if(value.isInvalid())
		{
			setHasInvalidContent(true);
		}
	}
	public void add(Value... values)
	{
		for (Value value : values)
		{
			add(value);
		}
	}

	public Object getRepresentation(int representation) throws AsmException
	{
		if(representation == RP_STRINGVALUE)
		{
			if(isInvalid())
			{
				return "<<Invalid List>>";
			}
			else
			{
				// Joins element strings with commas and no spaces, e.g. elements rendering as a
				// and b give [a,b].
				StringBuffer sb = new StringBuffer();
				sb.append("[");
				for(int i = 0;i < list.size();i++)
				{
					if(i != 0)
					{
						sb.append(",");
					}
					sb.append(list.get(i).getString(null));
				}
				sb.append("]");
				
				return sb.toString();
			}
		}
		if(representation == RP_LISTVALUE)
		{
			return list;
		}
		return null;
	}
	
	/**
	 * Valid indexes run from 0 to size-1: a size-3 list accepts 0 to 2 and rejects 3 or -1 with an
	 * AsmError naming the index.
	 */
	void checkForOutOfBound(int n, DebugInfo debug) throws AsmException
	{
		if (n < 0 || list.size() <= n)
		{
			throw new AsmError("Index out of bound : " + n, debug); //$NON-NLS-1$
		}
	}

	/**
	 * One-argument form; it passes the receiver straight to f with no invalid check.
	 */
	abstract static class ListFunction extends Function
	{
		public ListFunction(String name, Value invalidResult)
		{
			super(name, 1, invalidResult);
		}

		@Override
		public Value execute(Value[] arguments, EvaluationState state,
				DebugInfo debug)
		{
			return f((ListValue) arguments[0], debug);
		}

		protected abstract Value f(ListValue a, DebugInfo debug);
	}

	/**
	 * Argument 0 is the list and argument 1 becomes b.
	 */
	abstract static class ListValueFunction extends Function
	{
		public ListValueFunction(String name, Value invalidResult)
		{
			super(name, 2, invalidResult, true);
		}

		@Override
		public Value execute(Value[] arguments, EvaluationState state,
				DebugInfo debug)
		{
			ListValue listValue = (ListValue) arguments[0];
			if (listValue.isInvalid())

			{
				return getInvalidResult(arguments);
			}
			return f(listValue, arguments[1], debug);
		}

		protected abstract Value f(ListValue a, Value b, DebugInfo debug);
	}
	/**
	 * Like ListValueFunction, but also passes the EvaluationState, which get uses to flag errors.
	 */
	abstract static class ListValueStateFunction extends Function
	{
		public ListValueStateFunction(String name, Value invalidResult)
		{
			super(name, 2, invalidResult, true);
		}

		@Override
		public Value execute(Value[] arguments, EvaluationState state,
				DebugInfo debug)
		{
			ListValue listValue = (ListValue) arguments[0];
			if (listValue.isInvalid())

			{
				return getInvalidResult(arguments);
			}
			return f(listValue, arguments[1], state, debug);
		}

		protected abstract Value f(ListValue a, Value b, EvaluationState state, DebugInfo debug);
	}

	

	abstract static class ListValueX2Function extends Function
	{
		public ListValueX2Function(String name, Value invalidResult)
		{
			super(name, 3, invalidResult, true);
		}

		@Override
		public Value execute(Value[] arguments, EvaluationState state,
				DebugInfo debug)
		{
			ListValue listValue = (ListValue) arguments[0];
			if (listValue.isInvalid())

			{
				return getInvalidResult(arguments);
			}
			return f(listValue, arguments[1], arguments[2],
					debug);
		}

		protected abstract Value f(ListValue a, Value b, Value c,
				DebugInfo debug);
	}
	
	
	/**
	 * One table shared by every list, extended in the static block below when the class is
	 * initialized.
	 */
	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	
	static
	{
		
		// Appends every argument after the list, in order. The lock check runs before the invalid
		// check, so a locked invalid list still throws. Returns the same list object.
		functions.add(new Function("add", null, null, true)
		{

			@Override
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug)
			{
				ListValue list = (ListValue) arguments[0];
				
				list.ensureNotLocked(debug);
				
				if(list.isInvalid())
				{
					return list;
				}
				
				for (int i = 1; i < arguments.length; i++)
				{
					list.add(arguments[i]);
				}
				return list;
			}
		});
		
		functions.add(new ListValueStateFunction("get", InvalidValue.instance)
		{

			@Override
			protected Value f(ListValue list, Value b, EvaluationState state, DebugInfo debug)
			{
				// An invalid index yields the invalid value, not an error; an invalid element at a
				// valid index is returned but flags an evaluation error.
				if(b.isInvalid() == true)
				{
					return InvalidValue.instance;
				}
				int n = b.getInt(debug);
				list.checkForOutOfBound(n, debug);
				Value result = list.list.get(n);
				if(result.isInvalid() == true)
				{
					state.setErrrorDuringFunctionEvaluation(true);
				}
				return list.list.get(n);
			}
		});
		functions.add(new ListValueX2Function("set", null)
		{
			
			@Override
			protected Value f(ListValue list, Value b, Value c, DebugInfo debug)
			{
				list.ensureNotLocked(debug);
				
				// An invalid index makes the whole list invalid, whereas an invalid stored value
				// only sets the invalid-content flag.
				if(b.isInvalid() == true)
				{
					list.setInvalid();
					return list;
				}
				
				int n = b.getInt(debug);
				list.checkForOutOfBound(n, debug);
				list.list.set(n, c);
				
				if(c.isInvalid() == true)
				{
					list.setHasInvalidContent(true);
				}
				return list;
			}
		});
		functions.add(new ListValueFunction("remove", null)
		{

			@Override
			protected Value f(ListValue list, Value b, DebugInfo debug)
			{
				list.ensureNotLocked(debug);
				
				if(b.isInvalid() == true)
				{
					list.setInvalid();
					return list;
				}
				
				
				// Later elements shift down: removing index 1 from [a,b,c] leaves [a,c].
				int n = b.getInt(debug);
				list.checkForOutOfBound(n, debug);
				list.list.remove(n);
				return list;
			}
		});
		functions.add(new ListFunction("size", NumberValue.invalid)
		{
			
			@Override
			protected Value f(ListValue list, DebugInfo debug)
			{
				return new NumberValue(list.list.size());
			}
		});
		functions.add(new ListFunction("shuffle", null)
		{
			@Override
			protected Value f(ListValue list, DebugInfo debug)
			{
				list.ensureNotLocked(debug);
				Collections.shuffle(list.list, MathLibrary.getRandomGenerator());
				return list;
			}
		});
	}

	@Override
	public FunctionTable getFunctions()
	{
		return functions;
	}

	@Override
	public void lock(DebugInfo debug)
	{
		// The early return ends recursion when a list is reached again, e.g. a list that contains
		// itself.
		if(isLocked == true)
		{
			return;
		}
		
		isLocked = true;


		for (Value value : list)
		{
			value.lock(debug);
		}
	}

}
