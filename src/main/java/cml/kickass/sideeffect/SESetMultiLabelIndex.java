/*
 * Replays a multi-label index change: evaluating it sets the stored index directly on the
 * referenced multi-label value, leaving the evaluation state untouched and recording no further
 * side effect.
 */
package cml.kickass.sideeffect;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.MultiLabelReferenceValue;

public class SESetMultiLabelIndex extends SideEffect {
	
	int index;
	private MultiLabelReferenceValue multiLabelReference;

	public SESetMultiLabelIndex(int index, MultiLabelReferenceValue multiLabelReference) {
		this.index = index;
		this.multiLabelReference = multiLabelReference;
	}

	@Override
	public void evaluate(EvaluationState state, DebugInfo debug) {
		multiLabelReference.setMultiLabelIndexWithoutSideEffect(index);
	}

}
