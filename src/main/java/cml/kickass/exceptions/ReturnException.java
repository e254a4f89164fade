/*
 * Carries a return statement's value up the Java stack as an exception; FunctionCall catches it
 * and uses the value as the call result.
 */
package cml.kickass.exceptions;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.values.Value;

public class ReturnException extends AsmError {
	private Value returnValue;

	public ReturnException(Value returnValue, DebugInfo debug) {
		super("Uncaught return statement", debug);
		this.returnValue = returnValue;
	}
	
	public Value getReturnValue() {
		return returnValue;
	}

}
