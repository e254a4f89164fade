/*
 * Declares three-argument functions: execute converts parameters 0, 1 and 2 to doubles and hands
 * them, in that order, to the subclass's f, whose Value is returned.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class DoubleX3Function extends Function {

    public DoubleX3Function(String name, Value invalidResult) {
        super(name, 3, invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        // Needs at least three entries in parameters, matching the arity of 3 given to Function.
        double operand1 = parameters[0].getDouble(debug);
        double operand2 = parameters[1].getDouble(debug);
        double operand3 = parameters[2].getDouble(debug);
        return f(operand1, operand2, operand3);
    }

    protected abstract Value f(double operand1, double operand2, double operand3);

}
