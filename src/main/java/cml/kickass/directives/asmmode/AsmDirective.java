/*
 * Base for directives that only work in assembly mode; calling functionParse on any of them raises
 * an error at the directive's source position.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.directives.Directive;
import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public abstract class AsmDirective extends Directive
{
  public AsmDirective(DebugInfo debug){ super(debug); }
  
  public void functionParse(EvaluationState state)
  {
    throw new AsmError("This directive cannot be used in functions/functionmode", debug);
  }
}
