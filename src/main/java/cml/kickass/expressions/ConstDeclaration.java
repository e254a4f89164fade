/*
 * Evaluates a constant definition. It checks that the name is free in the current scope and binds
 * the evaluated value there as a constant reference. Outside functions mode it also records a
 * symbol-declaration side effect.
 */
package cml.kickass.expressions;

import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.sideeffect.SESymbolDeclaration;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.EntityScope;
import cml.kickass.values.ConstantReferenceValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

public class ConstDeclaration extends ExprNode {
	private String name ;
	private ExprNode expr;

	public ConstDeclaration(String name, ExprNode expr, DebugInfo debug) {
		super(debug);
		this.name = name;
		this.expr = expr;
	}

	@Override
	public Value evaluate(EvaluationState state) {	
		EntityScope<SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
		// Only locally defined entities are checked, so a name defined in an enclosing scope does
		// not raise this error.
		SymbolScopeValue existingSymbol = symbolScope.getLocalDefinedEntities().get(name);
		if ( existingSymbol != null) {
			throw new AsmError("The symbol '"+name+"' is already defined", debug);
		} else {
			Value value = expr.evaluate(state).deReference();
			if ( value.hasInvalidContent() ) {
				// An unresolved value is still bound, but it flags the state so the evaluation
				// counts as erroneous.
				state.setErrrorDuringFunctionEvaluation(true);
			}
			SymbolScopeValue constantReference = new ConstantReferenceValue(value);
			symbolScope.put(name, constantReference);
			// In functions mode no side effect is recorded, and the binding lives only in the
			// scope.
			if ( ! state.getFunctionsMode() ) {
				SideEffect sideEffect = new SESymbolDeclaration(name, constantReference, value);
				state.addSideEffect(sideEffect);
			}
			return constantReference;
		}
	}

	@Override
	public String toString() {
		return "ConstDeclaration";
	}
}
