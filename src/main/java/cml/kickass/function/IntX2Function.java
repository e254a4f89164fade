/*
 * Declares two-argument functions that read both parameters as ints and return the Value computed
 * by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class IntX2Function extends Function {

    public IntX2Function(String name, Value invalidResult) {
        super(name, 2, invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        // Both operands are converted, first then second, before f is called.
        int operand1 = parameters[0].getInt(debug);
        int operand2 = parameters[1].getInt(debug);

        return f(operand1, operand2);
    }


    protected abstract Value f(int operand1, int operand2);

}
