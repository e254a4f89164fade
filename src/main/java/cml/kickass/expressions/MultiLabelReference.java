/*
 * Resolves a reference to a repeated label. A trailing - or + picks which occurrence the scope
 * returns relative to the current position.
 */
package cml.kickass.expressions;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class MultiLabelReference extends ExprNode {
	private String fullName;
	private String name;
	private int relativeIndex;
	
	public MultiLabelReference(String name, DebugInfo debug) {
		super(debug);
		this.fullName = name;
		// The suffix becomes the index for getMultiLabelValue: '-' gives 0 and '+' gives 1, so
		// 'loop+' looks up the name 'loop' with index 1.
		if (name.endsWith("-")) {
			relativeIndex = 0;
		} else if (name.endsWith("+")) {
			relativeIndex = 1;
		} else {
			throw new AsmError("Missing direction on multilabel reference '"+name+"'", debug);
		}
		// The direction character is stripped for lookup; fullName keeps it for the error text.
		this.name = name.substring(0, name.length()-1);
	}

	public Value evaluate(EvaluationState state) throws AsmException {
		Value result;
		result = state.getCurrentScope().getSymbols().getMultiLabelValue(name, relativeIndex);
		if (result == null) {
			throw new AsmError("Unknown symbol '"+fullName+"'", debug);
		}
		// An unresolved label flags the state, as VariableReference does, so the directive is
		// evaluated again in a later pass.
		if (result.isInvalid())
			state.setErrrorDuringFunctionEvaluation(true);
		return result;
	}
	
	@Override
	public String toString() {
		return "MultiLabelReference("+fullName+")";
	}
}
