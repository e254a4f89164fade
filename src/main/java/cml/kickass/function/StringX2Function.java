/*
 * Declares two-argument functions that read both parameters as Strings and return the Value
 * computed by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class StringX2Function extends Function {

    public StringX2Function(String name, Value invalidResult) {
        super(name, 2,invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        // Operands are converted first then second; execute is not final, so subclasses may
        // override it.
        String operand1 = parameters[0].getString(debug);
        String operand2 = parameters[1].getString(debug);

        return f(operand1, operand2);
    }

    protected abstract Value f(String operand1, String operand2);
}
