/*
 * Implements `return` by throwing a `ReturnException` that carries the value up to whichever
 * caller catches it, as `UserFunction.execute` does. During the assembly passes, pass 1 raises an
 * error, since reaching it there means it is outside a function; passes 0, 2 and 3 do nothing.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.ReturnException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NullValue;
import cml.kickass.values.Value;

public class ReturnDirective implements AsmDirective {
	private ExprNode returnValueExpr;
	private DebugInfo debug;

	public ReturnDirective(ExprNode returnValueExpr, DebugInfo debug) {
		this.debug = debug;
		this.returnValueExpr = returnValueExpr;
	}

	public AsmDirective deepClone() {
		return new ReturnDirective(returnValueExpr, debug);
	}

	public void parse0(EvaluationState state) throws AsmException {
	}
	
	public void parse1(EvaluationState state) throws AsmException {
		throw new AsmError("You can't place a return statement outside a function", debug);
	}

	public void parse2(EvaluationState state) throws AsmException {
	}

	public void parse3(EvaluationState state) throws AsmException {
	}

	public void evaluate(EvaluationState state) throws AsmException {
		Value returnValue;
		// A bare return with no expression yields a `NullValue`, the same value `UserFunction`
		// returns when its body finishes without a return.
		if (returnValueExpr == null)
			returnValue = new NullValue();
		else
			returnValue = returnValueExpr.evaluate(state, debug);
		throw new ReturnException(returnValue, debug);
	}
}
