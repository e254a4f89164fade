/*
 * Registers a user-defined function during preParse by wrapping the name and its directives in a
 * UserFunction and adding it to the state's function table. The node then reduces to EmptyOutput
 * and produces no bytes.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.EmptyOutput;
import cml.kickass.exceptions.ShouldNotBeHereException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.lexvalues.ExecutableDirectives;
import cml.kickass.state.EvaluationState;

public class FunctionDeclerationDirective extends AsmDirective {
    private String name;
    private ExecutableDirectives function;
    
    public FunctionDeclerationDirective(String name, ExecutableDirectives function,
        DebugInfo debug) {
    	super(debug);
	this.name = name;
	this.function = function;
    }

    @Override
    public AsmNode copy() {
    	return this;
    }

    @Override
    public AsmNode parse(EvaluationState state) {
    	// preParse has already replaced this node with EmptyOutput, so reaching parse is treated
    	// as an internal error.
    	throw ShouldNotBeHereException.instance;
    }
    @Override
    public AsmNode preParse(EvaluationState state) {
        UserFunction userFunction = new UserFunction(name, function);
        state.getFunctionTable().add(userFunction);
        return EmptyOutput.instance;
    }

}
