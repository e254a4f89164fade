/*
 * Declares a struct type. In pass 0 it registers a `StructConstructor` under the struct's name in
 * the current scope, so later expressions can call that name like a function to build values. The
 * other passes do nothing, and inside a function `evaluate` rejects the declaration.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.List;

public class StructDirective implements AsmDirective {
	private DebugInfo debug;
	private String name;
	private List<String> variableNames;

	public StructDirective(String name, List<String> variableNames, DebugInfo debug) {
		this.debug = debug;
		this.name = name;
		this.variableNames = variableNames;
	}

	public AsmDirective deepClone() {
		// The clone shares the same name and field-name list.
		return new StructDirective(name, variableNames, debug);
	}

	public void parse0(EvaluationState state) throws AsmException {
		// A new constructor object is built on every pass-0 run and added to whatever scope is
		// current at that moment.
		Function constructor = new StructConstructor(name, variableNames);
		state.getCurrentScope().addFunction(name, constructor, debug);
	}

	public void parse1(EvaluationState state) throws AsmException {
	}

	public void parse2(EvaluationState state) throws AsmException {

	}

	public void parse3(EvaluationState state) throws AsmException {
	}

	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError("Structs may not be placed in a function", debug);
	}

}
