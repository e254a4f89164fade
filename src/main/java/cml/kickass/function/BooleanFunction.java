/*
 * Declares one-argument functions that read their parameter as a boolean and pass it to the
 * subclass's f, returning whatever Value f builds.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class BooleanFunction extends Function {

    public BooleanFunction(String name, Value invalidResult) {
        super(name, 1, invalidResult);
    }

    /**
     * Final, so subclasses implement only f; the evaluation state is not used.
     */
    @Override
    public final Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {

        return f(parameters[0].getBoolean(debug));
    }
    protected abstract Value f(boolean value);
}
