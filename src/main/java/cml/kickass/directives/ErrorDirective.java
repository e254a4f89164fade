/*
 * Stops assembly with a user-supplied message, raised as an AsmError in pass 3 or when evaluated
 * inside a function. Passes 0 to 2 do nothing, so the message expression is first evaluated in
 * pass 3.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.log.Log;

public class ErrorDirective implements AsmDirective {
	@SuppressWarnings("unused")
	private static Log log = new Log("ErrorDirective");
	private DebugInfo debug;
	private ExprNode msgExpr;

	public ErrorDirective(ExprNode msgExpr, DebugInfo debug) {
		this.msgExpr = msgExpr;
		this.debug = debug;
	}

	@Override
	public AsmDirective deepClone() {
		return new ErrorDirective(msgExpr, debug);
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
		// The message is evaluated only now, so it sees the state built up by the earlier passes.
		throw new AsmError(msgExpr.evaluate(state, debug).getString(debug), debug);
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError(msgExpr.evaluate(state, debug).getString(debug), debug);
	}
}
