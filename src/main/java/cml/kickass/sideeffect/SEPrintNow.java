/*
 * Prints the stored message through a shared log as soon as the effect is evaluated; the
 * evaluation state and debug info are not used.
 */
package cml.kickass.sideeffect;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.log.Log;

public class SEPrintNow extends SideEffect {
	
	private static Log log = new Log("");
	private String message;

	public SEPrintNow(String message) {
		this.message = message;
	}

	@Override
	public void evaluate(EvaluationState state, DebugInfo debug) {
		log.println(this.message);
	}

}
