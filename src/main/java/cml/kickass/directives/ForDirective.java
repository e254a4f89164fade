/*
 * Runs a for loop whose body is another directive, in passes 1 to 3 and when evaluated inside a
 * function. Two scopes are cached in the parent scope under this directive: an outer scope holding
 * the init variables and an inner ForScope holding per-iteration state. Later passes reuse the
 * same scope objects. Iterations are added only in pass 1 and in function evaluation; passes 2 and
 * 3 step through those already created, so the loop must run the same number of times in every
 * pass.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.ForScope;
import cml.kickass.state.Scope;
import cml.kickass.state.StdScope;

import java.util.List;

public class ForDirective implements AsmDirective {
	private DebugInfo debug;
	private List<ExprNode> initExprs;
	private ExprNode conditionExpr;
	private List<ExprNode> iterExprs;
	private AsmDirective body;

	public ForDirective(List<ExprNode> initExprs, ExprNode conditionExpr, List<ExprNode> iterExprs, AsmDirective body,
			DebugInfo debug) {
		this.initExprs = initExprs;
		this.conditionExpr = conditionExpr;
		this.iterExprs = iterExprs;
		this.body = body;
		this.debug = debug;
	}

	@Override
	public AsmDirective deepClone() {
		return new ForDirective(initExprs, conditionExpr, iterExprs, body.deepClone(), debug);
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
		doLooping(1, state);
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
		doLooping(2, state);
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		doLooping(3, state);
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		doLooping(-1, state);
	}

	private void doLooping(int parse, EvaluationState state) throws AsmException {
		String outerKey = "outerScope";
		String innerKey = "innerScope";
		Scope parrentScope = state.getCurrentScope();
		if (parse == -1) {
			// Each function call clears the cached scopes so it starts from fresh ones instead of
			// reusing a previous call's.
			parrentScope.setSystemVariabel(this, outerKey, null);
			parrentScope.setSystemVariabel(this, innerKey, null);
		}
		StdScope outerScope = (StdScope) parrentScope.getSystemVariabel(this, outerKey);
		if (outerScope == null) {
			outerScope = new StdScope(state.getCurrentScope());
			parrentScope.setSystemVariabel(this, outerKey, outerScope);
		}
		// The cached scope is reset before the init expressions run again in this pass.
		outerScope.resetBeforePass();
		state.setCurrentScope(outerScope);

		evaluateExprs(initExprs, state);

		ForScope innerScope = (ForScope) parrentScope.getSystemVariabel(this, innerKey);
		if (innerScope == null) {
			innerScope = new ForScope(state.getCurrentScope());
			parrentScope.setSystemVariabel(this, innerKey, innerScope);
		}
		innerScope.resetBeforePass();
		state.setCurrentScope(innerScope);

		// Condition and step expressions run in the inner scope; for example, init i=0, condition
		// i<3 and step i++ run the body three times.
		while (conditionExpr.evaluate(state, debug).getBoolean(debug)) {
			if (parse == 1 || parse == -1)
				innerScope.addIteration();
			innerScope.nextIteration();
			switch (parse) {
				case -1:
					body.evaluate(state);
					break;
				case 0:
					body.parse0(state);
					break;
				case 1:
					body.parse1(state);
					break;
				case 2:
					body.parse2(state);
					break;
				case 3:
					body.parse3(state);
					break;
			}
			evaluateExprs(iterExprs, state);
		}
		// Returns to the scope that was current on entry, since outerScope was created as a child
		// of that same parent scope.
		state.setCurrentScope(outerScope.getParrent());
	}

	private void evaluateExprs(List<ExprNode> list, EvaluationState state) throws AsmException {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).evaluate(state, debug);
		}
	}
}
