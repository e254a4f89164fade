/*
 * Declares two-argument functions that read both parameters as doubles and return the Value
 * computed by the subclass's f from them.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class DoubleX2Function extends Function {

    public DoubleX2Function(String name, Value invalidResult) {
        super(name, 2, invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        // Conversion follows argument order; execute is not final, so a subclass may replace it.
        double operand1 = parameters[0].getDouble(debug);
        double operand2 = parameters[1].getDouble(debug);
        return f(operand1, operand2);
    }

    protected abstract Value f(double operand1, double operand2);
}
