/*
 * Declares one-argument functions that read their parameter as a double and return the Value
 * produced by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class DoubleFunction extends Function {

    public DoubleFunction(String name, Value invalidResult) {
        super(name, 1, invalidResult);
    }

    /**
     * Final, so only f varies; the evaluation state is not used.
     */
    @Override
    public final Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {

        return f(parameters[0].getDouble(debug));
    }
    protected abstract Value f(double value);
}
