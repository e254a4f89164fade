/*
 * Checks an expression against an expected value and logs the outcome instead of failing assembly.
 * Pass 3 and function evaluation both run the check; earlier passes do nothing.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;
import cml.log.Log;

public class AssertDirective implements AsmDirective {
	Log log = new Log("AssertDirective");

	ExprNode msgExpr;
	ExprNode resultExpr;
	ExprNode expectedExpr;
	DebugInfo debug;

	public AssertDirective(ExprNode msgExpr, ExprNode resultExpr, ExprNode expectedExpr, DebugInfo debug) {
		this.msgExpr = msgExpr;
		this.resultExpr = resultExpr;
		this.expectedExpr = expectedExpr;
		this.debug = debug;
	}

	@Override
	public AsmDirective deepClone() {
		return new AssertDirective(msgExpr, resultExpr, expectedExpr, debug);
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		doAssert(state);
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		doAssert(state);
	}

	private void doAssert(EvaluationState state) throws AsmException {
		String msg = msgExpr.evaluate(state, debug).getString(debug);
		Value result = resultExpr.evaluate(state, debug);
		Value expected = expectedExpr.evaluate(state, debug);
		Value[] argList = new Value[] { expected };
		// Equality is delegated to the result value's "==" function, so the value's own type
		// decides what counts as equal.
		boolean ok = result.callFunction("==", argList, debug).getBoolean(debug);
		String errorMsg = (ok) ? "" : " -- ERROR IN ASSERTION!!!";
		// A mismatch only adds a marker: message "x", result 5 and expected 6 log x=5 (6) -- ERROR
		// IN ASSERTION!!!
		log.println(msg + "=" + result.getString(debug) + " (" + expected.getString(debug) + ")" + errorMsg);
	}
}
