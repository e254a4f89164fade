/*
 * Declares two-argument functions that read the first parameter as a vector of doubles and the
 * second as a double, and return f's Value.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class VectorDoubleFunction extends Function {

    public VectorDoubleFunction(String name, Value invalidResult) {
        super(name, 2, invalidResult );
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {

        // The vector converts before the scalar.
        return f(parameters[0].getVector(debug), parameters[1].getDouble(debug));
    }

    protected abstract Value f(double[] vector, double scalar);
}
