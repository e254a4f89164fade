/*
 * Pads the current memory position up to the next multiple of an evaluated size. Pass 2 only moves
 * the position so that later addresses account for the gap. Pass 3 emits the same number of zero
 * bytes into the output. Both passes recompute the gap from the position at that moment, and the
 * directive is rejected inside functions.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class AlignDirective implements AsmDirective {
	private DebugInfo debug;
	private ExprNode argExpr;

	public AlignDirective(ExprNode argExpr, DebugInfo debug) {
		this.debug = debug;
		this.argExpr = argExpr;
	}

	@Override
	public AsmDirective deepClone() {
		return new AlignDirective(argExpr, debug);
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
		doAlignment(2, state);
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		doAlignment(3, state);
	}

	private void doAlignment(int parseNr, EvaluationState state) throws AsmException {
		int size = argExpr.evaluate(state, debug).getInt(debug);
		if (size <= 0) {
			throw new AsmError("Alignment size must be positive.", debug);
		}
		int pc = state.getCurrentMemoryPosition();
		// Gap to the next multiple: pc 0x1003 with size 4 gives 4 - 3 = 1, moving to 0x1004, while
		// pc 0x1004 gives 4, which the check below turns into 0.
		int adjustment = size - (pc % size);
		if (adjustment == size) {
			// already aligned
			adjustment = 0;
		}
		switch (parseNr) {
			case 2:
				state.setCurrentMemoryPosition(pc + adjustment);
				break;
			case 3:
				state.addByteCode(new byte[adjustment]);
				break;
		}
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError("This directive may not be placed in a function", debug);
	}
}
