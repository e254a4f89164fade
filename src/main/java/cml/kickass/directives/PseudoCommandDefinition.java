/*
 * Registers a pseudo command in pass 0, storing its parameter names and body in a Macro added to
 * the current scope through addPseudoCommand. PseudoCommandExecution then finds it with
 * getPseudoCommand in pass 1, and passes 1 to 3 here do nothing.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.List;

/**
 * Defines a .pseudocommand
 */
public class PseudoCommandDefinition implements AsmDirective {

    private DebugInfo debug;

    private String name;

    private List<String> arguments;

    private AsmDirective body;

    public PseudoCommandDefinition(String name, List<String> arguments, AsmDirective body, DebugInfo debug) {
        this.debug = debug;
        this.name = name;
        this.arguments = arguments;
        this.body = body;
    }

    /**
     * As with the macro definition, the copy shares the body; each call site deep clones it in its
     * own parse1.
     */
    public AsmDirective deepClone() {
        return new PseudoCommandDefinition(name, arguments, body, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        // Lets only add the pseudo command to current scope
        Macro pseudoCommand = new Macro(arguments, body);

        state.getCurrentScope().addPseudoCommand(name, pseudoCommand, debug);
    }

    public void parse1(EvaluationState state) throws AsmException {
    }

    public void parse2(EvaluationState state) throws AsmException {
    }

    public void parse3(EvaluationState state) throws AsmException {
    }

    /**
     * Throws because a definition is not allowed inside a function body, which is run through
     * evaluate.
     */
    public void evaluate(EvaluationState state) throws AsmException {
        throw new AsmError("This directive may not be placed in a function", debug);
    }

}
