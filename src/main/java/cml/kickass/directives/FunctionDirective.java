/*
 * Registers a user-defined function during pass 0 and otherwise does nothing. parse0 wraps the
 * argument names and body in a UserFunction and adds it under the given name to the scope that is
 * current at that moment. Passes 1 to 3 are empty.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.List;

/**
 *  Function definition directive 
 */
public class FunctionDirective implements AsmDirective {

    private DebugInfo debug;

    private String name;

    private List<String> arguments;

    private AsmDirective body;

    public FunctionDirective(String name, List<String> arguments, AsmDirective body, DebugInfo debug) {
        this.debug = debug;
        this.name = name;
        this.arguments = arguments;
        this.body = body;
    }

    /**
     * The copy shares the argument list and body with this instance; the fields are only set in
     * the constructor.
     */
    public AsmDirective deepClone() {
        return new FunctionDirective(name, arguments, body, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        // Lets only add the funtion to current scope
        UserFunction function = new UserFunction(arguments, body);

        state.getCurrentScope().addFunction(name, function, debug);
    }

    public void parse1(EvaluationState state) throws AsmException {
    }

    public void parse2(EvaluationState state) throws AsmException {
    }

    public void parse3(EvaluationState state) throws AsmException {
    }

    /**
     * Function bodies are run through evaluate, so throwing here rejects a function definition
     * nested inside a function body.
     */
    public void evaluate(EvaluationState state) throws AsmException {
        throw new AsmError("This directive may not be placed in a function", debug);
    }

}
