package cml.kickass.exceptions;

/**
 * Internal error for an operation a node or value doesn't support. Used as a singleton.
 */
public class NotImplementedException extends RuntimeException {
	/**
	 * One shared instance, so its stack trace is the one filled in when the class was loaded, not
	 * the one of the throw.
	 */
	public static final NotImplementedException intance = new NotImplementedException();

	private NotImplementedException() {
		super("Internal error: not implemented");
	}

}
