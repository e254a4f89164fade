package cml.kickass.exceptions;

/**
 * Internal error for a path that should never be reached. Used as a singleton.
 */
public class ShouldNotBeHereException extends RuntimeException {
	/**
	 * One shared instance, so its stack trace points to class initialisation, not to the throw.
	 */
	public static final ShouldNotBeHereException instance = new ShouldNotBeHereException();

	private ShouldNotBeHereException() {
		super("Internal error: should not be here");
	}

}
