/*
 * Prints a message as text output: in normal mode after capturing side output, and in function
 * mode directly.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.directives.Directive;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class PrintDirective extends Directive {

    private ExprNode msgExpr;

    public PrintDirective(ExprNode msgExpr, DebugInfo debug) {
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
        // On an error flag nothing is printed and this is returned, so the message is evaluated
        // again on a later pass.
        if (state.getErrrorDuringFunctionEvaluation())
            return this;
        String text = msgValue.getString(debug);
        state.addTextOutput(text);
        return new SideEffectOnlyOutput(state.getFunctionSideOutput());
    }

    @Override
    public void functionParse(EvaluationState state) {
        Value msgValue = msgExpr.evaluate(state);
        // An invalid message in function mode is skipped silently instead of raising an error.
        if (msgValue.isInvalid())
            return;
        String text = msgValue.getString(debug);
        state.addTextOutput(text);
    }
}
