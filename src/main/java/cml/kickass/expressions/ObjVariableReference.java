package cml.kickass.expressions;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class ObjVariableReference extends ExprNode {

	private ExprNode expr;
	private String varName;

	public ObjVariableReference(ExprNode expr, String varName, DebugInfo debug) {
		super(debug);
		this.varName = varName;
		this.expr = expr;
	}

	public Value evaluate(EvaluationState state) throws AsmException {
		Value objValue = expr.evaluate(state) ;
		// A null result means the object has no such field.
		Value returnValue = objValue.getVariable(varName, debug);
		if ( returnValue == null ) {
			throw new AsmError("undefined object variable: " + varName, debug);
		}
		// An unresolved value flags the state, as VariableReference does, so the directive is
		// evaluated again in a later pass.
		if ( returnValue.isInvalid() )
			state.setErrrorDuringFunctionEvaluation(true);
		return returnValue ;
	}
}
