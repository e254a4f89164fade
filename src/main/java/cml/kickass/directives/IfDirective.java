/*
 * Chooses between two directive bodies by a boolean expression, and forwards whichever assembler
 * pass is running, or a function-body evaluation, to the chosen body only. Every entry point
 * funnels into doIf with a pass number, where -1 stands for evaluate. The condition is evaluated
 * again in each pass, so the branch taken in a pass follows the values that pass sees.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

/**
 * Implements a if/else if/../else statement
 */
public class IfDirective implements AsmDirective {

    private DebugInfo debug;

    private ExprNode conditionExpr;

    private AsmDirective trueBody;

    /**
     * May be null, meaning there is no else part; then a false condition runs nothing.
     */
    private AsmDirective falseBody;

    public IfDirective(ExprNode conditionExpr, AsmDirective trueBody, AsmDirective falseBody, DebugInfo debug) {
        this.conditionExpr = conditionExpr;
        this.trueBody = trueBody;
        this.falseBody = falseBody;
        this.debug = debug;
    }

    /**
     * The condition expression is shared, but both bodies are cloned, so the copy does not share
     * body instances with this directive.
     */
    public AsmDirective deepClone() {
        AsmDirective falseClone = (falseBody == null) ? null : falseBody.deepClone();

        return new IfDirective(conditionExpr, trueBody.deepClone(), falseClone, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        doIf(0, state);
    }

    public void parse1(EvaluationState state) throws AsmException {
        doIf(1, state);
    }

    public void parse2(EvaluationState state) throws AsmException {
        doIf(2, state);
    }

    public void parse3(EvaluationState state) throws AsmException {
        doIf(3, state);
    }

    public void evaluate(EvaluationState state) throws AsmException {
        doIf(-1, state);
    }

    /**
     * If the condition is true then call the parserline parse all for
     * the true body.
     * 
     * If the condition if false then call the parserline parse all for
     * the false body (if there is one).
     */
    private void doIf(int parse, EvaluationState state) throws AsmException {
        boolean condition = conditionExpr.evaluate(state, debug).getBoolean(debug);

        if (condition) {
            // Pass numbers outside -1 to 3 match no case and do nothing. The same mapping is
            // repeated for the false body below.
            switch (parse) {
            case -1:
                trueBody.evaluate(state);
                break;
            case 0:
                trueBody.parse0(state);
                break;
            case 1:
                trueBody.parse1(state);
                break;
            case 2:
                trueBody.parse2(state);
                break;
            case 3:
                trueBody.parse3(state);
                break;
            }
        } else if (falseBody != null) {
            switch (parse) {
            case -1:
                falseBody.evaluate(state);
                break;
            case 0:
                falseBody.parse0(state);
                break;
            case 1:
                falseBody.parse1(state);
                break;
            case 2:
                falseBody.parse2(state);
                break;
            case 3:
                falseBody.parse3(state);
                break;
            }
        }
    }
}
