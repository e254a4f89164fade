/*
 * Base of every expression tree node: it holds the source position used in error messages and
 * declares evaluate, which each node implements against the evaluation state.
 */
package cml.kickass.expressions;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class ExprNode {

	protected DebugInfo debug;

	protected ExprNode(DebugInfo debug) {
		this.debug = debug;
	}
	
	public DebugInfo getDebugInfo() {
		return this.debug;
	}

	public abstract Value evaluate(EvaluationState state);

}
