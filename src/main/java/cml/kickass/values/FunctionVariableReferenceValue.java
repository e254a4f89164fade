package cml.kickass.values;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

/**
 * Represent a variable within a function body. The difference between a {@link SymbolReferenceValue}
 * and this class is that we (i.e. the function body) can alter what it points at, while a symbol 
 * reference always points at the same symbol.
 * 
 * This is used when resolving user functions arguments.
 * 
 */
public class FunctionVariableReferenceValue extends ReferenceValue {
	
	public FunctionVariableReferenceValue(Value value) {
		super(value);
	}

	public void setValue(Value value, EvaluationState state, DebugInfo debug) {
		// The variable stores the dereferenced target, so later changes go through to the new
		// target, not to the reference.
		this.value=value.deReference();
		// An invalid assigned value marks the function evaluation as having an error in the state.
		if (value.isInvalid()) state.setErrrorDuringFunctionEvaluation(true);
	}

}
