/*
 * Evaluates an assertion made of a message, a result and an expected value, compared with the
 * result value's == function. The outcome is added as text and reported to the assert manager. For
 * example, message x, result 3 and expected 4 give x=3 (4) -- ERROR IN ASSERTION!!!. Function mode
 * is rejected.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.directives.Directive;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;
import cml.log.Log;

public class AssertDirective extends Directive {
	Log log = new Log("AssertDirective");

	ExprNode msgExpr;
	ExprNode resultExpr;
	ExprNode expectedExpr;

	public AssertDirective(ExprNode msgExpr, ExprNode resultExpr, ExprNode expectedExpr, DebugInfo debug) {
		super(debug);
		this.msgExpr = msgExpr;
		this.resultExpr = resultExpr;
		this.expectedExpr = expectedExpr;
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		// Cleared first so the side output captured at the end belongs to this directive only.
		state.clearFunctionSideOutput();
		Value msgValue = msgExpr.evaluate(state);
		Value resultValue = resultExpr.evaluate(state);
		Value expectedValue = expectedExpr.evaluate(state);
		boolean invalidContent = resultValue.hasInvalidContent() || expectedValue.hasInvalidContent();
		// Returning this leaves the directive unresolved, so it is tried again on a later pass.
		if (invalidContent || state.getErrrorDuringFunctionEvaluation())
			return this;
		Value[] argList = new Value[] { resultValue.deReference(), expectedValue.deReference() };
		Function equalFunction = resultValue.getFunctions().get("==", argList, debug);
		boolean ok = equalFunction.execute(argList, state, debug).getBoolean(debug);
		String errorMsg = ok ? "" : " -- ERROR IN ASSERTION!!!";
		// The == function itself may have set the error flag, so the flag is checked again before
		// any output is made.
		if (state.getErrrorDuringFunctionEvaluation())
			return this;
		state.addTextOutput(msgValue.getString(debug) + "=" + resultValue.getString(debug) + " ("
				+ expectedValue.getString(debug) + ")" + errorMsg);
		state.getAssertManager().madeAssert(!ok);
		return new SideEffectOnlyOutput(state.getFunctionSideOutput());
	}

	@Override
	public AsmNode copy() {
		return this;
	}

	@Override
	public void functionParse(EvaluationState state) {
		throw new AsmError("You cannot use the assert directive in function mode", debug);
	}

}
