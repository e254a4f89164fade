/*
 * Replays a symbol declaration: evaluation gives the reference its initial value, then binds the
 * name to that reference in the scope that is current at evaluation time.
 */
package cml.kickass.sideeffect;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

public class SESymbolDeclaration extends SideEffect {
	
	private String name;
	private Value initValue;
	private SymbolScopeValue referenceValue;

	public SESymbolDeclaration(String name, SymbolScopeValue referenceValue, Value initValue) {
		this.name = name;
		this.initValue = initValue;
		this.referenceValue = referenceValue;
	}

	@Override
	public void evaluate(EvaluationState state, DebugInfo debug) {
		// The reference is filled in before it is stored, so the scope entry already holds the
		// initial value once it is reachable by name.
		referenceValue.setWithoutSideEffect(initValue);
		state.getCurrentScope().getSymbols().put(name, referenceValue);
	}

}
