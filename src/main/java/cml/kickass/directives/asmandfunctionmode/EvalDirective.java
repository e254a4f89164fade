/*
 * Evaluates an expression only for its side effects and discards the value.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.directives.Directive;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class EvalDirective extends Directive {

	private ExprNode expr;

	public EvalDirective(ExprNode expr, DebugInfo debug) {
		super(debug);
		this.expr = expr;

	}

	@Override
	public AsmNode copy() {
		return this;
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		// Side output is captured around the evaluation and wrapped in a SideEffectOnlyOutput, so
		// later passes replay it. If an error was flagged, this is returned and the evaluation is
		// retried.
		state.clearFunctionSideOutput();
		expr.evaluate(state);
		if (state.getErrrorDuringFunctionEvaluation())
			return this;
		return new SideEffectOnlyOutput(state.getFunctionSideOutput());
	}

	@Override
	public void functionParse(EvaluationState state) {
		expr.evaluate(state);
	}

	@Override
	public String toString() {
		return "Eval";
	}
}
