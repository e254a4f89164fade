package cml.kickass.function.table;

import cml.kickass.exceptions.AsmError;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.values.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of functions where several functions may share a name and are told apart by their number
 * of arguments. Functions that aren't found here are looked up in the parent table.
 */
public class StdFunctionTable extends FunctionTable {
	/**
	 * Searched only after this table, so a function here with a matching argument count hides one
	 * of the same name in the parent.
	 */
	private StdFunctionTable parrent;
	private Map<String, List<Function>> functions = new HashMap<String, List<Function>>();

	public StdFunctionTable() {
		this(null);
	}

	public StdFunctionTable(StdFunctionTable parrent) {
		this.parrent = parrent;
	}

	@Override
	public void add(Function function) {
		// Functions of one name are kept in the order they were added, and find takes the first
		// one whose count matches.
		List<Function> list = functions.get(function.getName());
		if (list == null) {
			list = new ArrayList<Function>();
			functions.put(function.getName(), list);
		}
		list.add(function);
	}

	@Override
	public Function get(String name, Value[] args, DebugInfo debug) {
		Function function = find(name, args);
		if (function != null)
			return function;
		// A known name with no matching count, here or in a parent, gets the more precise error.
		if (exist(name, null))
			throw new AsmError("Wrong number of arguments for the function '" + name + "'", debug);
		throw new AsmError("Unknown function '" + name + "'", debug);
	}

	@Override
	public boolean exist(String name, Value[] args) {
		// A null args asks only for the name and checks no count.
		if (args == null)
			return functions.containsKey(name) || (parrent != null && parrent.exist(name, null));
		return find(name, args) != null;
	}

	// A function with a null number of arguments takes any number; the receiver of an object
	// function counts as an argument.
	private Function find(String name, Value[] args) {
		List<Function> list = functions.get(name);
		if (list != null) {
			// A function with a null count that was added before a fixed-count function of the
			// same name always wins over it.
			for (Function function : list) {
				Integer noOfArguments = function.getNoOfArguments();
				if (noOfArguments == null || noOfArguments == args.length)
					return function;
			}
		}
		return parrent == null ? null : parrent.find(name, args);
	}

}
