/*
 * Unrolls a loop. On the first parse it evaluates the init expressions, then, while the condition
 * holds, parses a fresh copy of the body inside its own ScopeNode, all under one outer ScopeNode.
 * Later parses only forward to that outer node. Function mode runs the loop directly over nested
 * scopes.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.AsmNodeList;
import cml.kickass.asmnode.metanodes.ScopeNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.directives.Directive;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.values.Value;

import java.util.List;

public class ForDirective extends Directive {

    private List<ExprNode> initExprs;
    private ExprNode conditionExpr;
    private List<ExprNode> iterExprs;
    private AsmNode body;

    private AsmNode outerScopeNode;

    public ForDirective(List<ExprNode> initExprs, ExprNode conditionExpr, List<ExprNode> iterExprs, AsmNode body,
            DebugInfo debug) {
        super(debug);
        this.initExprs = initExprs;
        this.conditionExpr = conditionExpr;
        this.iterExprs = iterExprs;
        this.body = body;
    }

    @Override
    public boolean isFinished() {
        // Not finished before the first parse has built the outer node.
        return outerScopeNode == null ? false : outerScopeNode.isFinished();
    }

    @Override
    public void deliverOutput(OutputReciever reciever) {
        outerScopeNode.deliverOutput(reciever);
    }

    @Override
    public AsmNode copy() {
        // The copy shares the expressions and body but starts without an outer node, so it is
        // unrolled again.
        return new ForDirective(initExprs, conditionExpr, iterExprs, body, debug);
    }

    @Override
    public AsmNode parse(EvaluationState state) {
        if (outerScopeNode != null) {
            outerScopeNode = outerScopeNode.parse(state);
            return this;
        }
        AsmNodeList nodeList = new AsmNodeList();
        ScopeNode newOuterScopeNode = new ScopeNode(nodeList);
        outerScopeNode = newOuterScopeNode;
        newOuterScopeNode.enterScope(state);
        state.clearFunctionSideOutput();
        evaluateExprs(initExprs, state);
        // The side output of each stretch between bodies is kept as its own node. For i=0; i<2;
        // i++ the list becomes: init and first test, body, increment and second test, body,
        // increment and failing test.
        while (errorIfInvalid(conditionExpr.evaluate(state)).getBoolean(debug)) {
            nodeList.add(new SideEffectOnlyOutput(state.getFunctionSideOutput()));
            AsmNode node = new ScopeNode(body.copy());
            node = node.preParse(state).parse(state);
            nodeList.add(node);
            // Cleared so the next captured side output holds only the increment and the next test.
            state.clearFunctionSideOutput();
            evaluateExprs(iterExprs, state);
        }
        nodeList.add(new SideEffectOnlyOutput(state.getFunctionSideOutput()));
        newOuterScopeNode.exitScope(state);

        return this;
    }

    private void evaluateExprs(List<ExprNode> list, EvaluationState state) {
        for (int i = 0; i < list.size(); i++)
            list.get(i).evaluate(state);
    }

    /**
     * The number of iterations fixes the node structure, so a condition that cannot be resolved
     * yet is an error rather than a retry.
     */
    private Value errorIfInvalid(Value value) {
        if (value.isInvalid())
            throw new AsmError("Can't evaluate condition in first pass", debug);
        return value;
    }

    @Override
    public void functionParse(EvaluationState state) {
        Scope outerScope = new StdScope(state.getCurrentScope(), false);
        state.setCurrentScope(outerScope);
        evaluateExprs(initExprs, state);
        try {
            while (errorIfInvalid(conditionExpr.evaluate(state)).getBoolean(debug)) {
                // Each iteration gets a fresh inner scope so symbols defined in the body do not
                // carry over; the increment runs in the outer scope that holds the init symbols.
                Scope innerScope = new StdScope(outerScope, false);
                state.setCurrentScope(innerScope);
                body.functionParse(state);
                state.setCurrentScope(outerScope);
                evaluateExprs(iterExprs, state);
            }
        } finally {
            state.setCurrentScope(outerScope.getParrent());
        }
    }

}
