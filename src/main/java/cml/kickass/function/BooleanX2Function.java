/*
 * Declares two-argument functions that convert both parameters to booleans and return the Value
 * computed by the subclass's f.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class BooleanX2Function extends Function {

    public BooleanX2Function(String name, Value invalidResult) {
        super(name, 2, invalidResult);
    }

    @Override
    public Value execute(Value[] parameters,EvaluationState state, DebugInfo debug) {
        // Both operands are converted, first then second, before f runs.
        boolean operand1 = parameters[0].getBoolean(debug);
        boolean operand2 = parameters[1].getBoolean(debug);
        return f(operand1, operand2);
    }

    protected abstract Value f(boolean operand1, boolean operand2);
}
