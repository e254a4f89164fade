/*
 * Calls a named function from the state's function table. Arguments are evaluated left to right
 * and dereferenced, and the function is chosen by name and argument values. The call then runs
 * with its position pushed on the call stack.
 */
package cml.kickass.expressions;

import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.ReturnException;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

import java.util.ArrayList;

public class FunctionCall extends ExprNode {

	private String functionName;
	private ArrayList<ExprNode> argExprs;

	public FunctionCall(String functionName, ArrayList<ExprNode> argExprs, DebugInfo debug) {
		super(debug);
		this.argExprs = argExprs;
		this.functionName = functionName;
	}

	public Value evaluate(EvaluationState state) throws AsmException {

		Value args[] = new Value[argExprs.size()];
		boolean invalidArgs = false;

		for (int i = 0; i < args.length; i++) {
			Value value = argExprs.get(i).evaluate(state).deReference();
			invalidArgs |= value.isInvalid();
			args[i] = value;
		}
		
		Value result;
		Function function = state.getFunctionTable().get(functionName, args, debug);
		state.getCallStack().push(debug);
		try {
			// If any argument is invalid and the function cannot handle that, the function's
			// placeholder result is used without running it.
			if ( invalidArgs && !function.handlesInvalidArguments() ) {
				result = function.getInvalidResult(args);
			} else {
				result = function.execute(args, state, debug);
			}
		} catch (ReturnException re) {
			result = re.getReturnValue();
		}
		state.getCallStack().pop();
		return result;
	}

	@Override
	public String toString() {
		return functionName+"()";
	}
}
