package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

/**
 * A reference value that points at a _constant_ value, and therefore can't be
 * assigned another value 
 */
public class ConstantReferenceValue extends ReferenceValue {

	public ConstantReferenceValue(Value value) {
		super(value);
	}

	/**
	 * Every assignment fails with an assembler error, whatever value is given.
	 */
	public void setValue(Value value, EvaluationState state, DebugInfo debug) {
		throw new AsmError("Can't assign a value to a constant",debug);
	}
	public String toString() {
		return "CRef("+deReference()+")";
	}

}
