/*
 * Evaluates one expression purely for its side effects, in every pass and in function evaluation,
 * and discards the result.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class EvalDirective implements AsmDirective {
	private ExprNode expr;
	private DebugInfo debug;

	public EvalDirective(ExprNode expr, DebugInfo debug) {
		this.debug = debug;
		this.expr = expr;
	}

	@Override
	public AsmDirective deepClone() {
		return new EvalDirective(expr, debug);
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
		// Evaluating in every pass repeats side effects, such as an assignment, once per pass.
		expr.evaluate(state, debug);
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
		expr.evaluate(state, debug);
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
		expr.evaluate(state, debug);
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		expr.evaluate(state, debug);
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		// Inside a function the expression runs each time the function body is evaluated.
		expr.evaluate(state, debug);
	}
}
