package cml.kickass.exceptions;

/**
 * Base of the errors found while assembling. Unchecked, so overriding methods may declare it.
 */
public class AsmException extends RuntimeException {

	/**
	 * Holds the message only; AsmError adds the source position.
	 */
	public AsmException(String message) {
		super(message);
	}

}
