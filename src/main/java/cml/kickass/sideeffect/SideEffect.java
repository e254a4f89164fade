/*
 * Base of every side-effect action; subclasses do their work in evaluate.
 */
package cml.kickass.sideeffect;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public abstract class SideEffect {
	public abstract void evaluate(EvaluationState state, DebugInfo debug);
}
