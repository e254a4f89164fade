/*
 * An `AsmError` subtype that passes its message and debug info straight through.
 */
package cml.kickass.exceptions;

import cml.kickass.lexvalues.DebugInfo;

public class UnresolvedIdError extends AsmError {

	public UnresolvedIdError(String message, DebugInfo debug) {
		super(message, debug);
	}

}
