/*
 * Emits a string as one byte per character. Pass 2 evaluates the string and only advances the
 * memory position by its length, so later labels get the right addresses. Pass 3 evaluates it
 * again, converts each character through `CharToPetsciiConverter` and appends the bytes. Inside a
 * function, `evaluate` rejects it.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.CharToPetsciiConverter;
import cml.kickass.state.EvaluationState;

public class TextBlockDirective implements AsmDirective {

	private DebugInfo debug;
	private ExprNode stringExpr;

	public TextBlockDirective(ExprNode stringExpr, DebugInfo debug) {
		this.stringExpr = stringExpr;
		this.debug = debug;
	}

	public AsmDirective deepClone() {
		return new TextBlockDirective(stringExpr, debug);
	}

	public void parse0(EvaluationState state) throws AsmException {
	}

	public void parse1(EvaluationState state) throws AsmException {
	}

	public void parse2(EvaluationState state) throws AsmException {
		String str = stringExpr.evaluate(state, debug).getString(debug);
		// Example: "HELLO" advances the position by 5, matching the five bytes pass 3 emits.
		state.increaseCurrentMemoryPosition(str.length());
	}

	public void parse3(EvaluationState state) throws AsmException {
		String str = stringExpr.evaluate(state, debug).getString(debug);
		// One output byte per character keeps the size equal to the pass-2 advance, as long as the
		// string evaluates the same in both passes.
		byte[] byteCode = new byte[str.length()];
		
		for(int i = 0; i < byteCode.length;i++)
			byteCode[i] = CharToPetsciiConverter.convert(str.charAt(i), true);
		
		state.addByteCode(byteCode);
	}

	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError("This directive may not be placed in a function", debug);
	}

}
