/*
 * Registers a pseudo command's directives under its name in the current scope's pseudo command
 * table during registerMetaDefinitions, then reduces to EmptyOutput. Reaching parse is treated as
 * an internal error, because the node has already been replaced by then.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.EmptyOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.ShouldNotBeHereException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.lexvalues.ExecutableDirectives;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.EntityScope;

public class PseudoCommandDefinition extends AsmDirective {
	private String name;
	private ExecutableDirectives pseudoCmd;
	
	public PseudoCommandDefinition(String name, ExecutableDirectives pseudoCmd,
	    DebugInfo debug) {
		super(debug);
		this.name = name;
		this.pseudoCmd = pseudoCmd;
	}

    @Override
    public AsmNode copy() {
        return this;
    }
        
	@Override
	public AsmNode parse(EvaluationState state) throws AsmException {
		throw ShouldNotBeHereException.instance;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) throws AsmException {
        EntityScope<ExecutableDirectives> pseudoCmdScope = state.getCurrentScope().getPseudoCommands();
        // Duplicates are checked only among names defined in this scope, so an enclosing scope may
        // hold a pseudo command with the same name.
        if (pseudoCmdScope.getLocalDefinedEntities().containsKey(name)) {
            throw new AsmError("The pseudo command '" + this.name + "'  is already defined", debug);
        }
        pseudoCmdScope.put(name, this.pseudoCmd);
		return EmptyOutput.instance;
	}
}
