/*
 * Declares one-argument functions that read their parameter as an int and return the Value built
 * by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class IntFunction extends Function {

    public IntFunction(String name, Value invalidResult) {
        super(name, 1, invalidResult);
    }

    /**
     * Final: subclasses implement only f.
     */
    @Override
    public final Value execute(Value[] parameters, EvaluationState state, DebugInfo debug) {
        return f(parameters[0].getInt(debug));
    }


    protected abstract Value f(int value);
}
