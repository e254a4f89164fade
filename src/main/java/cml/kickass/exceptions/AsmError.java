package cml.kickass.exceptions;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.CallStack;

/**
 * An error in the assembled source. The message shows the marked source line, the message and the
 * position trace; without a DebugInfo it is the raw message.
 */
public class AsmError extends AsmException {
	private String message;
	private DebugInfo debug;
	private CallStack callStack = null;

	public AsmError(String message, DebugInfo debug) {
		// The plain message also goes to the superclass; getMessage below builds the full text.
		super(message);
		this.message = message;
		this.debug = debug;
	}

	/**
	 * Once set, the trace lists the calls of the stack instead of the file inclusions.
	 */
	public void setCallStack(CallStack callStack) {
		this.callStack = callStack;
	}

	/**
	 * The message without source line and trace.
	 */
	public String getOneLineMessage() {
		return message;
	}

	@Override
	public String getMessage() {
		// Without a position there is no line to mark and no trace to print.
		if (debug == null)
			return message;
		// Built here and not in the constructor, so the call stack attached later is used.
		String newln = System.getProperties().getProperty("line.separator");
		String trace = callStack != null ? callStack.getTrace(debug) : debug.getInclusionTrace();
		return debug.getMarkedErrorLine() + newln + message + newln + trace;
	}

}
