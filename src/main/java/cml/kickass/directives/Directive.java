package cml.kickass.directives;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

/**
 * Base of the directives made by the parser. A directive that isn't resolved returns itself from
 * parse and is parsed again in the next pass; a resolved one returns its output node.
 */
public abstract class Directive extends AsmNode {

	protected DebugInfo debug;

	public Directive(DebugInfo debug) {
		this.debug = debug;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) {
		// Default for every pre-pass: the directive stays in the tree unchanged.
		return this;
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		return this;
	}

	@Override
	public boolean isFinished() {
		// A directive is never finished itself; only the node it resolves to can be.
		return false;
	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
	}

	/**
	 * Makes the memory position unknown for the rest of the pass and keeps this node for the next.
	 */
	protected AsmNode invalidatePcAndReturnThis(EvaluationState state) {
		// Null is the marker for an unknown position until the next pass sets it again.
		state.setMemoryPosition(null);
		return this;
	}

}
