/*
 * Declares a list of enum constants in the current scope, each bound like a const declaration.
 * Entries without an explicit value are numbered from a running counter that starts at zero.
 */
package cml.kickass.expressions;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.lexvalues.DebugTokenValue;
import cml.kickass.sideeffect.SESymbolDeclaration;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.EntityScope;
import cml.kickass.values.ConstantReferenceValue;
import cml.kickass.values.NullValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

import java.util.List;

public class EnumDeclaration extends ExprNode {
	/**
	 * Each entry is a pair: element 0 is the name token carrying its debug info, element 1 is the
	 * value expression or null.
	 */
	private List<Object[]> enumList;

	public EnumDeclaration(List<Object[]> enumList, DebugInfo debug) {
		super(debug);
		this.enumList = enumList;
	}

	@Override
	public Value evaluate(EvaluationState state) throws AsmException {	
		EntityScope<SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
		Value value;
		int enumNumber = 0;
		for (Object[] constant : enumList) {
			DebugInfo debug = ((DebugTokenValue)constant[0]).getDebugInfo();
			String name = ((DebugTokenValue)constant[0]).getString();
			ExprNode expr= (ExprNode) constant[1];
			SymbolScopeValue existingSymbol = symbolScope.getLocalDefinedEntities().get(name);
			// A duplicate name aborts the whole declaration, but entries processed before it are
			// already bound in the scope.
			if ( existingSymbol != null) {
				throw new AsmError("The symbol '"+name+"' is already defined", debug);
			}
			// Entries without an expression take and advance the counter; a numeric explicit value
			// sets it to go on after that value: a, b=5, c gives 0, 5, 6.
			if ( expr == null ) {
				value = new NumberValue(enumNumber++);
			} else {
				value = expr.evaluate(state).deReference();
				// An unresolved explicit value, or one that is not a NumberValue, leaves the
				// counter unchanged. For example, a, b=x, c with x unresolved gives c the value 1.
				if ( value.hasInvalidContent() ) {
					state.setErrrorDuringFunctionEvaluation(true);
				}
				else if ( value instanceof NumberValue ) {
					enumNumber = value.getInt(debug) + 1;
				}
			}
			SymbolScopeValue constantReference = new ConstantReferenceValue(value);
			symbolScope.put(name, constantReference);
			if ( ! state.getFunctionsMode() ) {
				SideEffect sideEffect = new SESymbolDeclaration(name, constantReference, value);
				state.addSideEffect(sideEffect);
			}
		}
		// The declaration itself yields no value; the constants are reached through the scope.
		return NullValue.instance;
	}
}
