/*
 * Declares two-argument functions whose first parameter is read as an int while the second is
 * passed through to f as an unconverted Value.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class IntValueFunction extends Function {

    public IntValueFunction(String name, Value invalidResult) {
        super(name, 2, invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        return f(parameters[0].getInt(debug), parameters[1]);
    }

    protected abstract Value f(int value1, Value value2);

}
