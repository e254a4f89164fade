/*
 * Declares two-argument functions that read both parameters as longs and return the Value computed
 * by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class LongX2Function extends Function {

    public LongX2Function(String name, Value invalidResult) {
        super(name, 2, invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        // Operands are converted in argument order; unlike LongX2DebugFunction, f does not receive
        // the DebugInfo.
        long operand1 = parameters[0].getLong(debug);
        long operand2 = parameters[1].getLong(debug);

        return f(operand1, operand2);
    }

    protected abstract Value f(long operand1, long operand2);
}
