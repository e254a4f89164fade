package cml.kickass.values;

/**
 * A reference to a variable: a value that can be assigned another value.
 */
public class VariableReferenceValue extends ReferenceValue {

	public VariableReferenceValue(Value value) {
		super(value);
	}

}
