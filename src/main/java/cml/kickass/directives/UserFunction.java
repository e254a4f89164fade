/*
 * Runs a user-defined function. Each call makes a new scope whose parent is the caller's current
 * scope, binds the arguments to the parameter names by position, and evaluates the body. A
 * `return` inside the body arrives as a `ReturnException` whose value becomes the result; without
 * one, the result is a `NullValue`.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.ReturnException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.Scope;
import cml.kickass.state.StdScope;
import cml.kickass.values.NullValue;
import cml.kickass.values.Value;

import java.util.List;

class UserFunction implements Function {

	private AsmDirective body;
	private List<String> argumentNames;

	protected UserFunction(List<String> argumentNames, AsmDirective body) {
		this.body = body;
		this.argumentNames = argumentNames;
	}

	public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) throws AsmException {
		Scope outerScope = state.getCurrentScope();
		StdScope scope = new StdScope(outerScope); // anonymous scope for
													// function arguments and
													// function body
		scope.resetBeforePass();

		// The count must match exactly; parameters (a, b) called with 3 arguments fail here,
		// before the current scope is switched.
		if (arguments.length != argumentNames.size())
			throw new AsmError("Invalid number of arguments", debug);
		state.setCurrentScope(scope);

		// Add arguments as variables in the function scope
		for (int i = 0; i < arguments.length; i++)
			scope.reserveVariable(argumentNames.get(i), arguments[i], debug);

		// Interpret
		Value returnValue = new NullValue();
		// The finally block restores the caller's scope whether the body returns normally, returns
		// through the exception or fails with an error.
		try {
			body.evaluate(state);
		} catch (ReturnException ex) {
			returnValue = ex.getReturnValue();
		} finally {
			state.setCurrentScope(outerScope);
		}

		return returnValue;
	}

}
