/*
 * Evaluates to the current memory position; when the state has none yet, it yields the invalid
 * number so that dependent expressions stay unresolved.
 */
package cml.kickass.expressions;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;

public class PcReference extends ExprNode {

	public PcReference(DebugInfo debug) {
		super(debug);
	}

	public Value evaluate(EvaluationState state) {
		Integer pc = state.getMemoryPosition() ;
		return pc==null?NumberValue.invalid:new NumberValue(pc.intValue());
	}

}
