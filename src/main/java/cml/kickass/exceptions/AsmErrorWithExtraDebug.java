/*
 * An assembler error that carries a second source position and message, so the reported text shows
 * the primary error, then the second marked line, its message and inclusion trace, each on its own
 * line.
 */
package cml.kickass.exceptions;

import cml.kickass.lexvalues.DebugInfo;

public class AsmErrorWithExtraDebug extends AsmError {
	private DebugInfo debug2;
	private String message2;

	
	public AsmErrorWithExtraDebug(String message, DebugInfo debug, String message2, DebugInfo debug2) {
		super(message, debug);
		this.message2 = message2;
		this.debug2 = debug2;
	}


	@Override
	public String getMessage() {
		String newln = System.getProperties().getProperty("line.separator");
		return super.getMessage() + newln + 
				debug2.getMarkedErrorLine() + newln +
				message2 + newln +
				debug2.getInclusionTrace() + newln;
	}


	@Override
	public String toString() {
		return getMessage();
	}

}
