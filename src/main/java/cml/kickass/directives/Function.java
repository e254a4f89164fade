package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

/**
 * Interface for a function.
 */
public interface Function {

    /**
     * Execute a fuction.
     * 
     * @param arguments the arguments.
     * @param state the current state
     * @param debug debug info
     * @return returns the value of this method
     * @throws AsmException
     */
    public Value execute(Value arguments[], EvaluationState state, DebugInfo debug) throws AsmException;
}
