package cml.kickass.function.table;

import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.values.Value;

/**
 * Looks up script functions by name and arguments.
 */
public abstract class FunctionTable {

	/**
	 * The function that takes the given arguments. Never null: an error is thrown when there is none.
	 */
	public abstract Function get(String name, Value[] args, DebugInfo debug);

	/**
	 * True if a function with the name takes the arguments, or, when args is null, if any function
	 * has the name.
	 */
	public abstract boolean exist(String name, Value[] args);

	/**
	 * Only tables that hold their own functions support adding.
	 */
	public void add(Function function) {
		// StdFunctionTable overrides this. Callers holding only a FunctionTable must expect this
		// exception.
		throw NotImplementedException.intance;
	}

}
