package cml.kickass.constant;

import cml.kickass.values.Value;

/**
 * A named value that a library puts in the system scope.
 */
public class Constant {
	private String name;
	private Value value;

	/**
	 * Name and value are kept as given and are not checked for null.
	 */
	public Constant(String name, Value value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Value getValue() {
		return value;
	}

}
