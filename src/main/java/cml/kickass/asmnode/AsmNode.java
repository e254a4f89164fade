/*
 * Base type for nodes of an assembly tree that are processed in passes. The passes are
 * meta-definition registration, pre-parse, parse and function parse, and the first three return
 * the node to keep in place of this one. Output delivery and finished checks are also part of the
 * contract.
 */
package cml.kickass.asmnode;

import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.FunctionSideOutput;

public abstract class AsmNode {

	public abstract AsmNode copy();

	public abstract AsmNode registerMetaDefinitions(EvaluationState state);
	
	public abstract AsmNode preParse(EvaluationState state);
	public abstract AsmNode parse(EvaluationState state);
	public abstract void functionParse(EvaluationState state);

	/** True if all inner states are resolved. */
	public abstract boolean isFinished();
	public abstract void deliverOutput(OutputReciever reciever);


	/**
	 * Replays the side effects recorded in a function side output against the state. A null output
	 * means nothing was recorded, so it is skipped.
	 */
	protected void parseSideOutput(FunctionSideOutput sideEffectOutput, EvaluationState state) {
		if(sideEffectOutput == null)
			return;
		for(SideEffect sideEffect : sideEffectOutput.getSideEffects())
			sideEffect.evaluate(state, null);
	}
	
}
