/*
 * Declares two-argument functions that read both parameters as double-array vectors and return the
 * Value computed by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class VectorX2Function extends Function {

    public VectorX2Function(String name, Value invalidResult) {
        super(name, 2, invalidResult );
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {

        // The first vector converts before the second.
        return f(parameters[0].getVector(debug), parameters[1].getVector(debug));
    }

    protected abstract Value f(double[] vector1, double[] vector2);
}
