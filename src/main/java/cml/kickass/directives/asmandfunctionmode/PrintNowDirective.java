/*
 * Writes a message to the log at once, indented by three spaces, and also records it as an
 * SEPrintNow side effect; for example, the message hi is logged as three spaces then hi.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.directives.Directive;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.sideeffect.SEPrintNow;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;
import cml.log.Log;

public class PrintNowDirective extends Directive {
	private static Log log = new Log("");
    private static final String indent = "   ";

	private ExprNode msgExpr;

	public PrintNowDirective(ExprNode msgExpr, DebugInfo debug) {
		super(debug);
		this.msgExpr = msgExpr;

	}

	@Override
	public AsmNode copy() {
		return this;
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		state.clearFunctionSideOutput();
        Value msgValue = msgExpr.evaluate(state);
        String text = indent + msgValue.getString(debug);
		// Logging happens before the error check, so the text is logged on every parse that
		// reaches here, including those that return this for a retry.
		log.println(text);
        if (state.getErrrorDuringFunctionEvaluation())
			return this;
        state.addSideEffect(new SEPrintNow(text));
		return new SideEffectOnlyOutput(state.getFunctionSideOutput());
	}

	@Override
	public void functionParse(EvaluationState state) {
        Value msgValue = msgExpr.evaluate(state);
        String text = indent + msgValue.getString(debug);
		log.println(text);
        state.addSideEffect(new SEPrintNow(text));
	}
}
