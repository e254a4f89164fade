/*
 * Defines a label whose value comes from an expression rather than from the program counter.
 * preParse reserves an empty LabelReferenceValue under the name in the current scope and rejects a
 * name already defined locally. parse evaluates the expression; once the result is valid and
 * numeric, it stores it in that same reference, marks meta progress and becomes a
 * SideEffectOnlyOutput. Until then parse returns the node itself so it is retried in a later pass.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.directives.Label;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.EntityScope;
import cml.kickass.values.LabelReferenceValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

public class LabelAssignmentDirective extends AsmDirective implements Label {
    private String name;
    private ExprNode valueExpr;

    public LabelAssignmentDirective(String name, ExprNode valueExpr, DebugInfo debug) {
        super(debug);
        this.name = name;
        this.valueExpr = valueExpr;
    }

    public String getName() {
        return name;
    }
    
    @Override
    public AsmNode copy() {
        return this;
    }

    @Override
    public AsmNode parse(EvaluationState state) {
        state.clearFunctionSideOutput();
        Value value = valueExpr.evaluate(state);
        // An invalid value cannot be determined yet. Returning this keeps the node for another
        // pass instead of failing.
        if (value.isInvalid()) {
            return this;
        }
        // Only values that have a double representation are accepted. Any other type raises an
        // error that names the type.
        if (!value.hasRepresentation(Value.RP_DOUBLEVALUE)) {
            throw new AsmError("The value of a label. This expression returns a value of type '" + value.getType() + "'", debug);
        }

        // First get the symbolscope
        EntityScope <SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
        
        // Set the value of the label
        LabelReferenceValue labelReference = (LabelReferenceValue)symbolScope.getLocalDefinedEntities().get(name);
        // The cast relies on preParse having stored a LabelReferenceValue under this name in the
        // same scope, so parse must run in the scope that preParse used.
        labelReference.setResolvedLabelValue(value, state, debug);
        state.setMadeMetaProgress();
        
        return new SideEffectOnlyOutput(state.getFunctionSideOutput());
    }
    
    @Override
    public AsmNode preParse(EvaluationState state) {
        EntityScope <SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
        SymbolScopeValue existingSymbol = symbolScope.getLocalDefinedEntities().get(name);
        if (existingSymbol != null) {
            throw new AsmError("The symbol '" + name + "' is already defined", debug);
        }
        symbolScope.put(name, new LabelReferenceValue());
        return this;
    }

    @Override
    public String toString() {
        return "Label(" + name + ")";
    }

}
