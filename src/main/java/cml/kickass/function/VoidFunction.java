/*
 * Declares functions that take no arguments: execute ignores parameters, state and debug and
 * returns the Value from the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class VoidFunction extends Function {

    public VoidFunction(String name, Value invalidResult) {
        super(name, 0, invalidResult );
    }

    /**
     * Final: only f varies.
     */
    @Override
    public final Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        return f();
    }

    protected abstract Value f();
}
