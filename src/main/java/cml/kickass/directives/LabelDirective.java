package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.Scope;

/**
 *  Label directive.
 */
public class LabelDirective implements AsmDirective {

    private String name;

    private DebugInfo debug;

    public LabelDirective(String name, DebugInfo debug) {
        this.name = name;
        this.debug = debug;
    }

    public AsmDirective deepClone() {
        return new LabelDirective(name, debug);
    }

    /**
     * A label does nothing in parse0; it is only reserved in parse1.
     */
    public void parse0(EvaluationState state) throws AsmException {
        // Nothing to do at this stage. The label is reserved in parse1

    }

    /**
     * Reserving in parse1 lets later directives refer to the name before its address is known.
     */
    public void parse1(EvaluationState state) throws AsmException {
        // Lets reserve that label, then next directives can reference this label
        Scope scope = state.getCurrentScope();
        scope.reserveLabel(name, debug);
    }

    /**
     * parse2 sets the address so that expressions using it can be resolved before code is emitted.
     */
    public void parse2(EvaluationState state) throws AsmException {
        // Now the label can be set
        Scope scope = state.getCurrentScope();
        Integer value = state.getCurrentMemoryPosition();
        scope.setLabel(name, value, debug);
    }

    /**
     * parse3 sets the address again from the final memory position, which the emitted code relies
     * on.
     */
    public void parse3(EvaluationState state) throws AsmException {
        // Now the label can be set
        Scope scope = state.getCurrentScope();
        Integer value = state.getCurrentMemoryPosition();
        scope.setLabel(name, value, debug);
    }

    public void evaluate(EvaluationState state) throws AsmException {
        throw new AsmError("Labels may not be placed in a function", debug);
    }

}
