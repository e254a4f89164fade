/*
 * Defines a struct during pre-parsing by registering a constructor function, under the struct's
 * name, in the function table. The directive is then replaced by empty output, so it adds no
 * bytes. The constructor builds a StructValue from the struct name and field names, either without
 * values or with one value per field. Plain parsing is not expected and throws.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.EmptyOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.ShouldNotBeHereException;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.StructValue;
import cml.kickass.values.Value;

import java.util.List;

public class StructDirective extends AsmDirective {

	private String name;
	private List<String> variableNames;
	
	public StructDirective(String name, List<String> variableNames, DebugInfo debug) {
		super(debug);
		this.name = name;
		this.variableNames = variableNames;
	}

	@Override
	public AsmNode copy() {
		return this;
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		throw ShouldNotBeHereException.instance;	
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		final boolean functionExist = state.getFunctionTable().exist(name, null);
		if(functionExist) {
			// Refused when exist reports the name as already taken, for example by a struct
			// defined earlier under the same name.
			throw new AsmError("Can't define constructor for the struct '" + name + "'. The function name is already used", debug);
		}
		
		Function constructor = new StructConstructor(name, variableNames);
		state.getFunctionTable().add(constructor);
		return EmptyOutput.instance;
	}
	
	private static class StructConstructor extends Function {

		private List<String> variableNames;
		
		public StructConstructor(String name, List<String> variableNames) {
			super(name, null, null, true);
			this.variableNames = variableNames;
		}

		@Override
		public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug) throws AsmException {
			Value value = null;
			
			// Two call shapes are accepted: no arguments gives values of null, and exactly one
			// argument per field fills them in order. For fields x and y, 0 or 2 arguments succeed
			// and 1 or 3 fail. With no fields, both checks match and the second wins with the
			// empty array.
			if(arguments.length == 0) {
				value = new StructValue(getName(), variableNames, null);
			}
			if(arguments.length == variableNames.size()) {
				value = new StructValue(getName(), variableNames, arguments);
			}
			
			if(value == null) {
				throw new AsmError("Invalid number of arguments for struct constructor", debug);
			}
			
			return value;
		}
		
	}
}
