/*
 * Wraps a body node so that registration, pre-parse, parse and function parse each run with a
 * debug entry pushed on the state's call stack and popped afterwards. Copying, output delivery and
 * finished checks pass straight to the body.
 */
package cml.kickass.asmnode.metanodes;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class AddDebugToCallStackNode extends AsmNode{

	private DebugInfo debug;
	private AsmNode body;

	public AddDebugToCallStackNode(DebugInfo debug, AsmNode body){
		this.debug = debug;
		this.body = body;
	}
	
	@Override
	public AsmNode copy() {
		// Only the body is copied; the same debug info object is reused by the copy.
		return new AddDebugToCallStackNode(debug,body.copy());
	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
		body.deliverOutput(reciever);
	}

	@Override
	public void functionParse(EvaluationState state) {
		state.getCallStack().push(debug);
		// The push and pop pair must stay balanced or later errors get the wrong call stack.
		body.functionParse(state);
		state.getCallStack().pop();
	}

	@Override
	public boolean isFinished() {
		return body.isFinished();
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		state.getCallStack().push(debug);
		// The body is replaced by whatever its parse returns, so a body that substitutes itself
		// stays wrapped under the debug entry.
		body = body.parse(state);
		state.getCallStack().pop();
		return this;
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		state.getCallStack().push(debug);
		body = body.preParse(state);
		state.getCallStack().pop();
		return this;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) {
		state.getCallStack().push(debug);
		body = body.registerMetaDefinitions(state);
		state.getCallStack().pop();
		return this;
	}

}
