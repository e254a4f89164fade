/*
 * Replays a recorded memory-position increase by advancing the state's position by the stored
 * amount, without recording another side effect.
 */
package cml.kickass.sideeffect;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class SEIncreaseMemoryPosition extends SideEffect {
	
	private int value;

	public SEIncreaseMemoryPosition(int value) {
		this.value = value;
	}

	@Override
	public void evaluate(EvaluationState state, DebugInfo debug) {
		state.increaseMemoryPositionWithoutSideEffect(value);
	}

}
