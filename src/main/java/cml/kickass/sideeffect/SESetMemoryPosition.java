/*
 * Replays a recorded memory-position assignment by setting both the current and real positions to
 * the stored value, without recording a new side effect.
 */
package cml.kickass.sideeffect;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class SESetMemoryPosition extends SideEffect {
	
	private int position;

	public SESetMemoryPosition(int position) {
		this.position = position;
	}

	@Override
	public void evaluate(EvaluationState state, DebugInfo debug) {
		state.setMemoryPositionWithoutSideEffect(position);
	}

}
