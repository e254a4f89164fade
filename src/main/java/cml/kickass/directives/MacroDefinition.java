/*
 * Registers a macro during pass 0 by pairing its parameter names with its body in a Macro stored
 * in the current scope. Passes 1 to 3 do nothing, and MacroExecution looks the macro up from
 * parse1 onward.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.List;

/**
 * Defines a .macro
 */
public class MacroDefinition implements AsmDirective {

    private DebugInfo debug;

    private String name;

    private List<String> arguments;

    private AsmDirective body;

    public MacroDefinition(String name, List<String> arguments, AsmDirective body, DebugInfo debug) {
        this.debug = debug;
        this.name = name;
        this.arguments = arguments;
        this.body = body;
    }

    /**
     * The body is shared rather than cloned. Each execution takes its own deep clone of it, so
     * sharing here does not make call sites share body state.
     */
    public AsmDirective deepClone() {
        return new MacroDefinition(name, arguments, body, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        // Lets only add the macro to current scope
        Macro macro = new Macro(arguments, body);

        state.getCurrentScope().addMacro(name, macro, debug);
    }

    public void parse1(EvaluationState state) throws AsmException {
    }

    public void parse2(EvaluationState state) throws AsmException {
    }

    public void parse3(EvaluationState state) throws AsmException {
    }

    public void evaluate(EvaluationState state) throws AsmException {
        throw new AsmError("This directive may not be placed in a function", debug);
    }

}
