/*
 * Ends the running function body by throwing a ReturnException that carries the result. The
 * function call catches that exception and uses its value as the return value.
 */
package cml.kickass.directives.functionmode;

import cml.kickass.exceptions.ReturnException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NullValue;
import cml.kickass.values.Value;

public class ReturnDirective extends FunctionDirective {

	private ExprNode returnValueExpr;
	
	public ReturnDirective(ExprNode returnValueExpr, DebugInfo debug) {
		super(debug);
		this.returnValueExpr = returnValueExpr;
	}
	
	
	@Override
	public void functionParse(EvaluationState state) {
		Value returnValue;
		// With no expression the result is NullValue, matching a body that ends without a return
		// directive.
		if(returnValueExpr == null) {
			returnValue = NullValue.instance;
		}
		else {			
			returnValue = returnValueExpr.evaluate(state);
		}
		throw new ReturnException(returnValue, debug);
	}
	
	
}
