/*
 * Declares two-argument functions that read both parameters as longs and pass them, along with the
 * call's DebugInfo, to the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class LongX2DebugFunction extends Function {

    public LongX2DebugFunction(String name, Value invalidResult) {
        super(name, 2, invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        long operand1 = parameters[0].getLong(debug);
        long operand2 = parameters[1].getLong(debug);

        // f also receives debug, the same DebugInfo used for both conversions.
        return f(operand1, operand2, debug);
    }

    protected abstract Value f(long operand1, long operand2, DebugInfo debug);
}
