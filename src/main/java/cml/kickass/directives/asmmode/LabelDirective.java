/*
 * Defines a label whose value is the program counter at the point where the label appears.
 * preParse reserves a LabelReferenceValue in the current scope and rejects duplicates within that
 * scope. parse reads the memory position; when it is known, parse stores it in the reserved
 * reference, marks meta progress and becomes EmptyOutput.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.EmptyOutput;
import cml.kickass.directives.Label;
import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.EntityScope;
import cml.kickass.values.LabelReferenceValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

public class LabelDirective extends AsmDirective implements Label {

    private String name;

    public LabelDirective(String name, DebugInfo debug) {
        super(debug);
        this.name = name;
    }

    @Override
    public AsmNode copy() {
        return this;
    }

    public String getName() {
        return name;
    }


    // The label should resolve into a value that is the PC when the assignment is executed
    @Override
    public AsmNode parse(EvaluationState state) {
        Integer pc =  state.getMemoryPosition();
        // A null position means the PC is not known yet. The node stays in the tree so it can be
        // resolved in a later pass.
        if (pc == null) {
            return this;
        }

        // First get the symbolscope
        EntityScope <SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
        
        // Set the value of the label
        LabelReferenceValue labelReference = (LabelReferenceValue)symbolScope.getLocalDefinedEntities().get(name);
        Value pcValue = new NumberValue(pc);
        // The lookup checks local entities only, and the cast assumes that preParse stored the
        // reference in this same scope.
        labelReference.setResolvedLabelValue(pcValue, state, this.debug);
        state.setMadeMetaProgress();

        return EmptyOutput.instance;
    }

    @Override
    public AsmNode preParse(EvaluationState state) {
        EntityScope <SymbolScopeValue> symbolScope = state.getCurrentScope().getSymbols();
        // Only locally defined entities count. A label may reuse a name from an enclosing scope,
        // but not one defined earlier in the same scope.
        SymbolScopeValue existingSymbol = symbolScope.getLocalDefinedEntities().get(name);
        if (existingSymbol != null) {
            throw new AsmError("The symbol '" + name + "' is already defined", debug);
        }
        symbolScope.put(name, new LabelReferenceValue());
        return this;
    }

    @Override
    public String toString() {
        return "Label(" + this.name + ")";
    }
    
}
