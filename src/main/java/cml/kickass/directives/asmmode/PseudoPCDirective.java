/*
 * Assembles a body as if it sat at another address. Parse evaluates the address, switches the
 * memory position to it for the body and sets pseudo pc mode, which blocks nesting. Afterwards it
 * restores the position from the state's real memory position. Output is delivered straight from
 * the body. The node counts as finished only when the body is finished and its last full parse saw
 * no function evaluation error.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class PseudoPCDirective extends AsmDirective {

	private ExprNode orgAddressExpr;
	private AsmNode body;
	
	/**
	 * Stays false until a parse gets past address evaluation, so an invalid address keeps
	 * isFinished false.
	 */
	boolean functionsEvalOk = false;
	
	public PseudoPCDirective(ExprNode orgAddressExpr, AsmNode body, DebugInfo debugInfo) {
		super(debugInfo);
		this.orgAddressExpr = orgAddressExpr;
		this.body = body;
	}

	@Override
	public AsmNode copy() {
		return new PseudoPCDirective(orgAddressExpr, body.copy(), debug);
	}

	@Override
	public boolean isFinished() {
		if(functionsEvalOk && body.isFinished()) {
			return true;
		}
		// one function still have to be evaluated, or the body is not finished
		return false;
		
		
	}
	
	@Override
	public void deliverOutput(OutputReciever reciever) {
		body.deliverOutput(reciever);
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		if(state.getPseudoPcMode()) {
			throw new AsmError("You cant nest pseudo pc directives", debug);
		}
		
		
		state.clearFunctionSideOutput();
	
		Value orgAddressValue = orgAddressExpr.evaluate(state);
		if(orgAddressValue.isInvalid()) {
			
			// The body is not parsed on this pass, and functionsEvalOk keeps its previous value.
			return invalidatePcAndReturnThis(state);
		}
		
		int orgAddress = orgAddressValue.getInt(debug);
				
		// The current position is stored as the real position before switching. For example, at
		// 4096 with an address of 49152, the body is parsed from 49152, and the position is then
		// set back from getRealMemoryPosition.
		Integer realMemoryPosition = state.getMemoryPosition();
		
		state.setMemoryPosition(orgAddress);
		state.setRealMemoryPosition(realMemoryPosition);
		state.setPseudoPcMode(true);
		
		body = body.parse(state);
		
		state.setPseudoPcMode(false);
		state.setMemoryPosition(state.getRealMemoryPosition());
		
		// Read after the body so errors from function calls inside the body keep the node
		// unfinished.
		functionsEvalOk = !state.getErrrorDuringFunctionEvaluation();
		
		return this;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) {
		this.body = body.registerMetaDefinitions(state);
		return this;
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		this.body = body.preParse(state);
		return this;
	}

}
