/*
 * Defines one occurrence of a label name that may appear several times. Each preParse registers an
 * occurrence with a shared MultiLabelReferenceValue in the current scope, creating that value on
 * first use, and keeps the index it was given. parse points the reference at that index; when the
 * memory position is known, it stores the PC as that occurrence's value and marks meta progress.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.EntityScope;
import cml.kickass.values.MultiLabelReferenceValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

public class MultiLabelDirective extends AsmDirective {

    private String name;
    /**
     * This index is assigned in preParse and read in parse, so preParse must run first on the same
     * instance.
     */
    private Integer multiLabelIndex;

    public MultiLabelDirective(String name, DebugInfo debug) {
        super(debug);
        this.name = name;
    }
    
    @Override
    public AsmNode copy() {
        // Unlike the other directives, copy returns a fresh instance. Each copy therefore gets its
        // own multiLabelIndex when it is preParsed.
        return new MultiLabelDirective(name, debug);
    }

    @Override
    public AsmNode parse(EvaluationState state) {
        state.clearFunctionSideOutput();

        // First get the symbolscope
        EntityScope <SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();

        // Update the idx pointer, so that the label points to the current multi label.
        MultiLabelReferenceValue labelReference = (MultiLabelReferenceValue) symbolScope.getLocalDefinedEntities().get(name);
        // The index is set before the PC check, so the reference points at this occurrence even
        // when the PC is still unknown and the node is retried.
        labelReference.setMultiLabelIndex(multiLabelIndex, state);

        Integer pc = state.getMemoryPosition();
        if (pc == null) {
            return this;
        }

        // Set the value of the label
        Value pcValue = new NumberValue(pc);
        labelReference.setResolvedLabelValue(pcValue, state, debug);
        state.setMadeMetaProgress();

        return new SideEffectOnlyOutput(state.getFunctionSideOutput());
    }

    @Override
    public AsmNode preParse(EvaluationState state) {
        EntityScope <SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
        MultiLabelReferenceValue multiLabelReference = (MultiLabelReferenceValue)symbolScope.getLocalDefinedEntities().get(name);
        if (multiLabelReference == null) {
            multiLabelReference = new MultiLabelReferenceValue();
            symbolScope.put(name, multiLabelReference);
        }
        multiLabelIndex = multiLabelReference.addMultiLabel();
        return this;
    }

    @Override
    public String toString() {
        return "MultiLabel(" + this.name + ")";
    }

}
