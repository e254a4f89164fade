/*
 * The function registered for a struct type. Called with no arguments, it builds a `StructValue`
 * with a null values array. Called with exactly one argument per field, it fills the fields in
 * order. Any other count raises an error; for fields (x, y), 0 or 2 arguments work and 1 fails.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.StructValue;
import cml.kickass.values.Value;

import java.util.List;

class StructConstructor implements Function {
	private String name;
	private List<String> variableNames;

	public StructConstructor(String name, List<String> variableNames) {
		this.name = name;
		this.variableNames = variableNames;
	}

	public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) throws AsmException {
		Value value = null;
		if (arguments.length == 0)
			value = new StructValue(name, variableNames, null);
		// With no fields, zero arguments match both checks, and this later branch wins, passing
		// the empty arguments array instead of null.
		if (arguments.length == variableNames.size())
			value = new StructValue(name, variableNames, arguments);

		if (value == null)
			throw new AsmError("Invalid number of arguments for struct constructor", debug);
		return value;
	}

}
