/*
 * Calls a method on a value. The object expression and the arguments are evaluated into one array
 * with the object at index 0. The function is then looked up in the object's own function set and
 * run with the call position on the call stack.
 */
package cml.kickass.expressions;

import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

import java.util.ArrayList;
import java.util.List;

public class ObjFunctionCall extends ExprNode {

	private String functionName;
	/**
	 * Index 0 holds the object expression; indices 1 onward hold the arguments.
	 */
	private ExprNode[] objAndArgumentExprs ;

	public ObjFunctionCall(String functionName,DebugInfo debug, ExprNode objExpr, ExprNode ... argumentExprs) {
		super(debug);
		this.functionName = functionName;
		objAndArgumentExprs =  new ExprNode[argumentExprs.length + 1];
		objAndArgumentExprs[0] = objExpr;
		for ( int i = 0; i < argumentExprs.length; i++) {
			objAndArgumentExprs[i+1] = argumentExprs[i];
		}
	}
	public ObjFunctionCall(String functionName,DebugInfo debug, ExprNode objExpr, ArrayList<ExprNode> argumentExprs) {
		this(functionName, debug, objExpr, toArray(argumentExprs));
	}

	/**
	 * Copies the list into an array so the list constructor can delegate to the varargs one.
	 */
	private static ExprNode[] toArray(List<ExprNode> list) {
		int noOfArgs = list.size();
		ExprNode[] array = new ExprNode[noOfArgs];
		for ( int i = 0; i < noOfArgs; i++ ) {
			array[i] = list.get(i);
		}
		return array;
	}

	public Value evaluate(EvaluationState state) {
		Value arguments[] = new Value[objAndArgumentExprs.length];
		boolean invalidValues = false;
		Value object = null;
		for (int i = 0; i < objAndArgumentExprs.length; i++) {
			Value argument = objAndArgumentExprs[i].evaluate(state);
			if (i == 0 ) {
				// The object is kept in its raw form for the function lookup, while the arguments
				// array receives its dereferenced form.
				object = argument;
			}
			arguments[i] = argument.deReference();
			// Validity is tested on the value before dereferencing.
			if ( argument.isInvalid() ) {
				invalidValues = true;
			}
		}
		Function function = object.getFunctions().get(functionName, arguments , debug);
		// Unlike FunctionCall, no ReturnException is caught here, and the call stack is pushed
		// only when the function actually runs.
		if ( invalidValues && !function.handlesInvalidArguments() ) {
			return function.getInvalidResult(arguments );
		} else {
			state.getCallStack().push(debug);
			Value result = function.execute(arguments, state, debug);
			state.getCallStack().pop();
			return result;			
		}
	}

	@Override
	public String toString() {
		return "obj."+functionName+"()";
	}
}
