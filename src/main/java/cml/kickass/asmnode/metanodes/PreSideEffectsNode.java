/*
 * Attaches a recorded function side output to a body. Its side effects are applied to the state
 * before the body is pre-parsed or parsed, and its stream output is handed to the receiver before
 * the body's own output.
 */
package cml.kickass.asmnode.metanodes;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.asmnode.output.reciever.OutputStreamType;
import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.FunctionSideOutput;
import cml.tools.tuples.Triple;

public class PreSideEffectsNode extends AsmNode{
	
	private FunctionSideOutput sideOutput;
	private AsmNode body;
	
	public PreSideEffectsNode(FunctionSideOutput sideOutput, AsmNode body){
		this.sideOutput = sideOutput;
		this.body = body;
	}

	@Override
	public AsmNode copy() {
		throw NotImplementedException.intance;
	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
		// Stream entries are forwarded in recorded order as stream type, string and object, ahead
		// of anything the body emits.
		for(Triple<OutputStreamType, String, Object> output : sideOutput.getStreamOutput())
			reciever.addToStream(output.getA(), output.getB(), output.getC());
		body.deliverOutput(reciever);
	}

	@Override
	public boolean isFinished() {
		return body.isFinished();
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		// The effects run on every parse and pre-parse pass, so the state sees them each time the
		// body is evaluated.
		for(SideEffect sideEffect : sideOutput.getSideEffects())
			sideEffect.evaluate(state, null);
		body = body.parse(state);
		return this;
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		for(SideEffect sideEffect : sideOutput.getSideEffects())
			sideEffect.evaluate(state, null);
		body = body.preParse(state);
		return this;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) {
		// Registration applies no side effects and only forwards to the body.
		body = body.registerMetaDefinitions(state);
		return this;
	}

	@Override
	public void functionParse(EvaluationState state) {
		throw NotImplementedException.intance;
	}

}
