/*
 * Runs a body inside a child scope of the current scope. Across passes 0 to 3 one scope object is
 * created on first use, reset before each pass and reused. Each `evaluate` call instead builds a
 * fresh scope. After the body runs, the current scope is set back to the scope's parent.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmException;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.Scope;
import cml.kickass.state.StdScope;

public class ScopeDirective implements AsmDirective {
	private AsmDirective body;
	/**
	 * Kept between passes, so names declared in one pass are in the same scope object during later
	 * passes.
	 */
	private Scope scope;

	public ScopeDirective(AsmDirective body) {
		this.body = body;
	}

	public AsmDirective deepClone() {
		return new ScopeDirective(body.deepClone());
	}

	public void parse0(EvaluationState state) throws AsmException {
		doScoping(0, state);
	}

	public void parse1(EvaluationState state) throws AsmException {
		doScoping(1, state);
	}

	public void parse2(EvaluationState state) throws AsmException {
		doScoping(2, state);

	}

	public void parse3(EvaluationState state) throws AsmException {
		doScoping(3, state);
	}

	public void evaluate(EvaluationState state) throws AsmException {
		doScoping(-1, state);
	}

	private void doScoping(int parse, EvaluationState state) throws AsmException {
		// The value -1 marks function evaluation: clearing the field means every call gets a new
		// `StdScope` whose parent is the scope current at that call.
		if (parse == -1)
			scope = null;

		if (scope == null)
			scope = new StdScope(state.getCurrentScope());
		scope.resetBeforePass();

		state.setCurrentScope(scope);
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
		default:
			// nothing
		}
		// The parent is the scope that was current when this scope was created, which for the
		// passes is the one from the first pass.
		state.setCurrentScope(scope.getParrent());

	}

}
