/*
 * Declares two-argument functions that read the first parameter as a String and the second as an
 * int, and return f's Value.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class StringIntFunction extends Function {

    public StringIntFunction(String name,  Value invalidResult) {
        super(name, 2, invalidResult );
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        // The String conversion runs before the int conversion.
        return f(parameters[0].getString(debug), parameters[1].getInt(debug));
    }

    protected abstract Value f(String text, int number);
}
