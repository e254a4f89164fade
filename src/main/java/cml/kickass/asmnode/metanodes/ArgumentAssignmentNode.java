/*
 * Binds parameter names to argument values inside a scope wrapped around the body, then parses the
 * body. An argument is evaluated on each parse until its value is locked and valid with no
 * evaluation error. From then on, the cached reference and its recorded side output are reused,
 * and the side effects are replayed instead of evaluating the expression again.
 */
package cml.kickass.asmnode.metanodes;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.exceptions.ShouldNotBeHereException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.FunctionSideOutput;
import cml.kickass.state.scope.EntityScope;
import cml.kickass.values.NameSpaceValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;
import cml.kickass.values.VariableReferenceValue;
import cml.tools.tuples.Pair;

import java.util.List;

public class ArgumentAssignmentNode extends AsmNode {

	private List<String> names;
	private List<ExprNode> argumentExprs;
	private AsmNode body;
	private DebugInfo debug;
	private Value defaultValue;
	private boolean assingmentOk;
	/**
	 * One cache slot per name, null until that argument's result may be reused.
	 */
	private Pair<SymbolScopeValue, FunctionSideOutput> parameterEvaluationResults[];
	private ScopeNode bodyScopeNode;

	public ArgumentAssignmentNode(List<String> names, List<ExprNode> argumentExprs, AsmNode body, Value defaultValue, NameSpaceValue nameSpaceValue, DebugInfo debug) {
		this.names = names;
		this.argumentExprs = argumentExprs;
		// The body is always wrapped in a ScopeNode that pushes debug info onto the call stack.
		// The typed field lets parse reach that scope directly.
		this.body = bodyScopeNode = new ScopeNode(body, nameSpaceValue, true, debug);
		this.debug = debug;
		this.defaultValue = defaultValue;
		parameterEvaluationResults = new Pair[names.size()];
	}

	@Override
	public AsmNode copy() {
		throw ShouldNotBeHereException.instance;
	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
		body.deliverOutput(reciever);
	}

	@Override
	public void functionParse(EvaluationState state) {
		throw ShouldNotBeHereException.instance;
	}

	@Override
	public boolean isFinished() {
		// Finished only when the latest parse assigned every argument without error and the body
		// is finished.
		if(assingmentOk && body.isFinished()) return true;
		return false;
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		body = body.preParse(state);
		return this;
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		// The scope is fetched without entering it, so arguments are evaluated in the current
		// outer scope while their names are stored in the inner one.
		EntityScope<SymbolScopeValue> innerSymbolScope = bodyScopeNode.getOrNewScope(state).getSymbols();

		boolean assignmentOk = true;

		for(int i = 0; i < names.size(); i++) {
			String name = names.get(i);

			Pair<SymbolScopeValue, FunctionSideOutput> paramEvalResult = parameterEvaluationResults[i];

			SymbolScopeValue refValue;

			if(paramEvalResult != null) {
				parseSideOutput(paramEvalResult.getB(), state);
				refValue = paramEvalResult.getA();
			}
			else {
				// Clears the side output so that what is captured after evaluation belongs to this
				// argument alone.
				state.clearFunctionSideOutput();

				Value value;
				// Missing arguments take the default: with two names and one expression, the
				// second name gets defaultValue.
				if(argumentExprs.size() <= i)
					value = defaultValue;
				else
				value = argumentExprs.get(i).evaluate(state);

				refValue = new VariableReferenceValue(value);

				boolean evalOk = !state.getErrrorDuringFunctionEvaluation();
				if(evalOk && value.isLocked() && !value.hasInvalidContent())
					parameterEvaluationResults[i] = new Pair<>(refValue, state.getFunctionSideOutput());
				// One failing argument marks the whole assignment as not ok, even if the other
				// arguments were cached.
				assignmentOk &= evalOk;
			}

			innerSymbolScope.put(name, refValue);

		}

		this.assingmentOk = assignmentOk;

		body = body.parse(state);
		return this;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) {
		return this;
	}
}
