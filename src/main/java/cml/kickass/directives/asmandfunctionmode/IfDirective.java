/*
 * Chooses one branch by a condition that must be resolvable on the first parse, wraps it once in a
 * ScopeNode, and forwards later parses to it. The condition's side output is kept and replayed
 * before the branch on later passes; when there is none, the directive hands back the branch node
 * in its place. Function mode evaluates the condition afresh and runs the branch directly.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.ScopeNode;
import cml.kickass.asmnode.output.EmptyOutput;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.directives.Directive;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.FunctionSideOutput;
import cml.kickass.values.Value;

public class IfDirective extends Directive {

    private ExprNode conditionExpr;
    private AsmNode trueBody;
    private AsmNode falseBody;

    /**
     * Set once the condition was evaluated without an error flag; from then on the condition is
     * not evaluated again.
     */
    private boolean conditionDone = false;
    private FunctionSideOutput conditionSideEffects;

    private AsmNode scopeNode;

    public IfDirective(ExprNode conditionExpr, AsmNode trueBody, AsmNode falseBody, DebugInfo debug) {
        super(debug);
        this.conditionExpr = conditionExpr;
        this.trueBody = trueBody;
        this.falseBody = falseBody;
    }

    @Override
    public AsmNode copy() {
        // Bodies are copied so the copy keeps its own parse state; the condition expression is
        // shared.
        AsmNode newFalseBody = falseBody == null ? null : falseBody.copy();
        return new IfDirective(conditionExpr, trueBody.copy(), newFalseBody, debug);
    }

    @Override
    public AsmNode parse(EvaluationState state) {
        AsmNode selectedBody = null;
        if (conditionDone) {
            execSideEffects(conditionSideEffects, state);
        } else {
            state.clearFunctionSideOutput();
            Value conditionValue = conditionExpr.evaluate(state);

            if (conditionValue.isInvalid())
                throw new AsmError("The condition must be able to evaluate i first parse", debug);

            selectedBody = conditionValue.getBoolean(debug) ? trueBody : falseBody;
            // With an error flagged, conditionDone stays false and the condition is evaluated
            // again next pass, though the branch node built below is kept.
            if (state.getErrrorDuringFunctionEvaluation())
                ;
            else {
                conditionDone = true;
                conditionSideEffects = state.getFunctionSideOutput();
            }
        }

        // The branch is built once; a false condition without an else branch leaves selectedBody
        // null, and the empty output is used.
        if (scopeNode == null) {
            if (selectedBody == null)
                scopeNode = EmptyOutput.instance;
            else
                scopeNode = new ScopeNode(selectedBody);
            scopeNode = scopeNode.preParse(state);
        }
        scopeNode = scopeNode.parse(state);

        // With the condition done and no side output to replay, the directive is no longer needed
        // and the branch node replaces it.
        if (conditionDone && conditionSideEffects == null)
            return scopeNode;

        return this;
    }

    /**
     * Replays each captured side effect with this directive's debug info; null means there is
     * nothing to replay.
     */
    private void execSideEffects(FunctionSideOutput sideOutput, EvaluationState state) {
        if (sideOutput == null)
            return;
        for (SideEffect sideEffect : sideOutput.getSideEffects()) {
            sideEffect.evaluate(state, debug);
        }
    }

    @Override
    public void functionParse(EvaluationState state) {
        Value conditionValue = conditionExpr.evaluate(state);
        if (conditionValue.isInvalid())
            throw new AsmError("Invalid/Unresolved condition value. Can't resolve if", debug);
        boolean condition = conditionValue.getBoolean(debug);
        // A false condition without an else branch does nothing.
        if (condition)
            trueBody.functionParse(state);
        else if (falseBody != null)
            falseBody.functionParse(state);
    }

    @Override
    public boolean isFinished() {
        if (scopeNode != null && scopeNode.isFinished())
            return true;
        return false;
    }

    @Override
    public void deliverOutput(OutputReciever reciever) {
        scopeNode.deliverOutput(reciever);
    }

}
