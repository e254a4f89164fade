/*
 * Replays a variable assignment by setting the stored value directly on the referenced symbol;
 * unlike a declaration it touches no scope, only the reference it was given.
 */
package cml.kickass.sideeffect;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

public class SEVariableAssignment extends SideEffect {
	
	private Value value;
	private SymbolScopeValue referenceValue;

	public SEVariableAssignment(Value value, SymbolScopeValue referenceValue) {
		this.value = value;
		this.referenceValue = referenceValue;
	}

	@Override
	public void evaluate(EvaluationState state, DebugInfo debug) {
		referenceValue.setWithoutSideEffect(value);
	}

}
