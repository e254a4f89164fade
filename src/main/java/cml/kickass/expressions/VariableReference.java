/*
 * Looks up a symbol through the current scope and returns what is bound there, without
 * dereferencing it.
 */
package cml.kickass.expressions;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class VariableReference extends ExprNode {

	private String name;

	public VariableReference(String name, DebugInfo debug) {
		super(debug);
		this.name = name;
	}

	public Value evaluate(EvaluationState state) throws AsmException {
		Value result;
		result = state.getCurrentScope().getSymbols().get(name);
		if (result == null) {
			throw new AsmError("Unknown symbol '"+name+"'", debug);
		} else {
			// An invalid value aborts at once when the state demands resolvable values; otherwise
			// it only flags the state, so evaluation can go on.
			if ( result.isInvalid() ) {
				if ( state.failOnInvalidValue() ) {
					throw new AsmError("Cant resolve invalid value '"+name+"'", debug);
				} else {
					state.setErrrorDuringFunctionEvaluation(true);
				}
			}
		}
		return result;
	}
	
	@Override
	public String toString() {
		return "VarReference("+name+")";
	}

}
