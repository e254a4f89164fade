/*
 * Declares one-argument functions that read their parameter as a String and pass it, with the
 * call's DebugInfo, to the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class StringFunctionWithDebug extends Function {

    public StringFunctionWithDebug(String name, Value invalidResult) {
        super(name, 1, invalidResult);
    }

    /**
     * Final: only f varies.
     */
    @Override
    public final Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        return f(parameters[0].getString(debug), debug);
    }
    protected abstract Value f(String value, DebugInfo debug);
}
