/*
 * Stops assembly with an error carrying a user message, in both normal and function mode; parse
 * never returns normally.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.directives.Directive;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class ErrorDirective extends Directive {

	private ExprNode msgExpr;

	public ErrorDirective(ExprNode msgExpr, DebugInfo debug) {
		super(debug);
		this.msgExpr = msgExpr;

	}

	@Override
	public AsmNode copy() {
		return this;
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		Value msgValue = msgExpr.evaluate(state);

		// An invalid message, such as one built from a label not yet resolved, is replaced by a
		// fixed text rather than converted.
		String msg = !msgValue.isInvalid() ? msgValue.getString(debug)
				: "Invalid error message value! (You might use a yet inresolved label)";
		throw new AsmError(msg, debug);
	}

	@Override
	public void functionParse(EvaluationState state) {
		parse(state);
	}
}
