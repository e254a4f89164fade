package cml.kickass.libraries;

import cml.kickass.constant.Constant;
import cml.kickass.exceptions.AsmError;
import cml.kickass.function.Function;
import cml.kickass.values.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * A library without constants or functions; subclasses override what they have.
 */
public abstract class AbstractLibrary implements Library {

	public List<Constant> getConstants() {
		// A new list on each call, so callers may add to it.
		return new ArrayList<Constant>();
	}

	public List<Function> getFunctions() {
		return new ArrayList<Function>();
	}

	/**
	 * Throws an error unless there are exactly noOfArgs arguments.
	 */
	protected void nrOfArgs(int noOfArgs, Value[] arguments) {
		// The error has no position (null DebugInfo), so its message is printed without a source
		// line or trace.
		if (arguments.length != noOfArgs)
			throw new AsmError("Wrong number of arguments. Expected " + noOfArgs + " but got " + arguments.length, null);
	}

}
