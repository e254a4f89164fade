/*
 * Declares a variable in the current scope, starting as the null value, after checking that the
 * name is not already defined locally.
 */
package cml.kickass.expressions;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.sideeffect.SESymbolDeclaration;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.EntityScope;
import cml.kickass.values.FunctionVariableReferenceValue;
import cml.kickass.values.NullValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;
import cml.kickass.values.VariableReferenceValue;

public class VariableDeclaration extends ExprNode {

	private String name;
	/**
	 * Shared initial value for every declared variable.
	 */
	private final static Value initValue = NullValue.instance;

	public VariableDeclaration(String name, DebugInfo debug) {
		super(debug);
		this.name = name;
	}

	public Value evaluate(EvaluationState state) throws AsmException {	
		EntityScope<SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
		SymbolScopeValue existingSymbol = symbolScope.getLocalDefinedEntities().get(name);
		if ( existingSymbol != null) {
			throw new AsmError("The symbol '"+name+"' is already defined", debug);
		} else {
			SymbolScopeValue variableReference;
			// In functions mode a function-local variable reference is made and no side effect is
			// recorded. Otherwise a plain variable reference is made, along with a
			// symbol-declaration side effect holding the initial value.
			if ( state.getFunctionsMode() ) {
				variableReference = new FunctionVariableReferenceValue(initValue);
			} else {
				variableReference = new VariableReferenceValue(initValue);
				SideEffect sideEffect = new SESymbolDeclaration(name, variableReference, initValue);
				state.addSideEffect(sideEffect);
			}
			symbolScope.put(name, variableReference);
			// Returns the new reference rather than its null content, so the caller receives the
			// binding itself.
			return variableReference ;
		}
	}

	@Override
	public String toString() {
		return "VarDeclaration";
	}
}
