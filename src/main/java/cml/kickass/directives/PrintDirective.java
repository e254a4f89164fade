/*
 * Logs the string value of an expression, either when pass 3 runs or when it is evaluated inside a
 * function body. Passes 0 to 2 do nothing, so a directive run once through all four passes prints
 * once.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.log.Log;

/**
 * This directive prints a String
 */
public class PrintDirective implements AsmDirective {
    private static Log log = new Log("PrintDirective");

    private DebugInfo debug;

    private ExprNode msgExpr;

    public PrintDirective(ExprNode msgExpr, DebugInfo debug) {
        this.msgExpr = msgExpr;
        this.debug = debug;
    }

    /**
     * The copy shares the message expression, which is only read.
     */
    public AsmDirective deepClone() {
        return new PrintDirective(msgExpr, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        // Empty
    }

    public void parse1(EvaluationState state) throws AsmException {
        // Empty
    }

    public void parse2(EvaluationState state) throws AsmException {
        // Empty
    }

    public void parse3(EvaluationState state) throws AsmException {
        String s = msgExpr.evaluate(state, debug).getString(debug);

        log.println(s);
    }

    public void evaluate(EvaluationState state) throws AsmException {
        String s = msgExpr.evaluate(state, debug).getString(debug);

        log.println(s);
    }
}
