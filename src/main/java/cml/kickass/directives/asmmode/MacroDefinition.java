/*
 * Registers a macro's directives under its name in the current scope's macro table during
 * registerMetaDefinitions, then reduces to EmptyOutput. The definition itself produces no bytes,
 * and reaching parse is treated as an internal error.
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

public class MacroDefinition extends AsmDirective {
    private String name;
    private ExecutableDirectives macro;
    
    public MacroDefinition(String name, ExecutableDirectives macro,
        DebugInfo debug) {
	super(debug);
	this.name = name;
	this.macro = macro;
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
    public AsmNode registerMetaDefinitions(EvaluationState state) {
        EntityScope<ExecutableDirectives> macroScope = state.getCurrentScope().getMacros();
        // The duplicate check looks only at names defined in this scope, so a macro with the same
        // name in an enclosing scope is not an error here.
        if (macroScope.getLocalDefinedEntities().containsKey(name)) {
            throw new AsmError("The macro '" + this.name + "'  is already defined", debug);
        }
        macroScope.put(this.name, macro);
        return EmptyOutput.instance;
    }
}
