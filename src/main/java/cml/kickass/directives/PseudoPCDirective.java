/*
 * Assembles a nested body as if it sat at another address. In passes 2 and 3 it moves the current
 * memory position to the evaluated address, runs the body's matching pass, then moves it back by
 * the same amount, so code after the block continues from its real position. Passes 0 and 1 only
 * forward to the body. Inside a function, `evaluate` rejects it.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class PseudoPCDirective implements AsmDirective {
	private DebugInfo debug;
	private ExprNode orgAddress;
	private AsmDirective body;

	public PseudoPCDirective(ExprNode orgAddress, AsmDirective body, DebugInfo debugInfo) {
		this.debug = debugInfo;
		this.orgAddress = orgAddress;
		this.body = body;
	}

	public AsmDirective deepClone() {
		// Only the body is cloned; the address expression and debug info are the same objects in
		// both copies.
		return new PseudoPCDirective(orgAddress, body.deepClone(), debug);
	}

	public void parse0(EvaluationState state) throws AsmException {
		doOrg(state, 0);
	}

	public void parse1(EvaluationState state) throws AsmException {
		doOrg(state, 1);
	}

	public void parse2(EvaluationState state) throws AsmException {
		doOrg(state, 2);
	}

	public void parse3(EvaluationState state) throws AsmException {
		doOrg(state, 3);
	}

	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError("The org directive may not be placed in a function", debug);
	}

	private void doOrg(EvaluationState state, int parse) throws AsmException {
		// The shift is computed and undone only for passes 2 and 3; for passes 0 and 1
		// `difference` stays 0 and nothing moves.
		int difference = 0;
		if (parse >= 2) {
			int orgAddress = this.orgAddress.evaluate(state, debug).getInt(debug);
			// Example: position 0x1000 and address 0xC000 give difference 0xB000; a 10-byte body
			// ends at 0xC00A, and subtracting 0xB000 leaves 0x100A.
			difference = orgAddress - state.getCurrentMemoryPosition();
			state.increaseCurrentMemoryPosition(difference);
		}
		switch (parse) {
		case 0:
			body.parse0(state);
			break;
		case 1:
			body.parse1(state);
			break;
		case 2:
			body.parse2(state);
			break;
		case 3:
			body.parse3(state);
			break;
		default:
			// nothing
		}
		if (parse >= 2) {
			state.increaseCurrentMemoryPosition(-difference);
		}
	}

}
