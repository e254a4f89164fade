/*
 * Pairs a lexer token's value with its source position; each typed getter casts the stored Object,
 * so calling one that doesn't fit the token's kind throws ClassCastException.
 */
package cml.kickass.lexvalues;

/**
 * The value of a lexer token together with its position.
 */
public class DebugTokenValue {
	private final Object tokenValue;
	private final DebugInfo debugInfo;

	public DebugTokenValue(Object tokenValue, DebugInfo debugInfo) {
		this.tokenValue = tokenValue;
		this.debugInfo = debugInfo;
	}

	public DebugInfo getDebugInfo() {
		return debugInfo;
	}

	public Object getTokenValue() {
		return tokenValue;
	}

	public String getString() {
		return (String) tokenValue;
	}

	/**
	 * Any Number fits, e.g. an Integer 3 gives 3.0.
	 */
	public double getDouble() {
		return ((Number) tokenValue).doubleValue();
	}

	public char getChar() {
		return (Character) tokenValue;
	}

	public boolean getBoolean() {
		return (Boolean) tokenValue;
	}

}
