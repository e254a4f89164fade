/*
 * Emits a string as bytes. The expression's value is converted one character to one byte with
 * CharToPetsciiConverter, and the memory position advances by the string length. An invalid value
 * invalidates the pc and returns this node instead of output.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.ByteOutput;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.CharToPetsciiConverter;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class TextBlockDirective extends AsmDirective {

	private ExprNode stringExpr;

	public TextBlockDirective(ExprNode stringExpr, DebugInfo debug) {
		super(debug);
		this.stringExpr = stringExpr;
	}
	
	@Override
	public AsmNode copy() {
		return this;
	}

	@Override
	public AsmNode parse(EvaluationState state){
		state.clearFunctionSideOutput();
		
		Value stringValue = stringExpr.evaluate(state);
		if(stringValue.isInvalid()) {
			return invalidatePcAndReturnThis(state);
		}
		String text = stringValue.getString(debug);
		
		// One byte per character, so an empty string yields no bytes and leaves the position
		// unchanged.
		byte[] byteCode = new byte[text.length()];
		for (int i=0; i<byteCode.length; i++) {
			byteCode[i] = CharToPetsciiConverter.convert(text.charAt(i), true);
		}
		state.increaseMemoryPosition(text.length());
		
		// The position has already advanced, but after a function evaluation error this node is
		// returned in place of the byte output.
		if(state.getErrrorDuringFunctionEvaluation()) {
			return this;
		}
		return new ByteOutput(byteCode, state.getFunctionSideOutput());
	}
	
}
