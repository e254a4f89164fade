/*
 * A literal leaf in the expression tree: evaluating it returns the value given at construction and
 * ignores the state.
 */
package cml.kickass.expressions;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class Constant extends ExprNode {
	private Value value;

	public Constant(Value value, DebugInfo debug) {
		super(debug);
		this.value = value;
	}
	
	public Value evaluate(EvaluationState state) {
		return value;
	}
	
	@Override
	public String toString() {
		return "Constant("+value.toString()+")";
	}

}
