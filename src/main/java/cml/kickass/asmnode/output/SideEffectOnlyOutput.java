/*
 * Output node that holds only captured side output, so delivering it just replays the inherited
 * stream entries.
 */
package cml.kickass.asmnode.output;

import cml.kickass.state.FunctionSideOutput;

public class SideEffectOnlyOutput extends AsmOutput {
	public SideEffectOnlyOutput(FunctionSideOutput sideEffects) {
		super(sideEffects);
	}


	@Override
	public String toString() {
		return "SideEffectOutput";
	}
}
