/*
 * Declares one-argument functions that read their parameter as a double-array vector and return
 * the Value built by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class VectorFunction extends Function {

    public VectorFunction(String name, Value invalidResult) {
        super(name, 1, invalidResult);
    }

    /**
     * Final: only f varies.
     */
    @Override
    public final Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {

        return f(parameters[0].getVector(debug));
    }

    protected abstract Value f(double[] vector);
}
