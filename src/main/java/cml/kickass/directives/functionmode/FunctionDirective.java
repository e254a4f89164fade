/*
 * Base for directives that work only in function mode: parse reports an error, so subclasses act
 * through functionParse, and copy shares the single instance.
 */
package cml.kickass.directives.functionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.directives.Directive;
import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public abstract class FunctionDirective extends Directive {

	public FunctionDirective(DebugInfo debug) {
		super(debug);
	}

	@Override
	public AsmNode copy() {
		return this;
	}


	@Override
	public AsmNode parse(EvaluationState state) {
		throw new AsmError("This directive can't be used outside functions/functionmode", debug);
	}	
	
}
