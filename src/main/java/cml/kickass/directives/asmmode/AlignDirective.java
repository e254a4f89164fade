/*
 * Pads the output with zero bytes until the memory position is a multiple of the evaluated
 * alignment.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.ByteOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class AlignDirective extends AsmDirective
{
  private ExprNode argExpr;
  
  public AlignDirective(ExprNode argExpr, DebugInfo debug)
  {
    super(debug);
    this.argExpr = argExpr;
  }
  
  public AsmNode copy(){ return this; }
  
  public AsmNode parse(EvaluationState state)
  {
    state.clearFunctionSideOutput();
    Value alignValue = argExpr.evaluate(state);
    if (alignValue.isInvalid())
      return invalidatePcAndReturnThis(state);
    int n = alignValue.getInt(debug);
    if (n <= 0)
      throw new AsmError("Alignment size must be positive.", debug);
    
    Integer pc = state.getMemoryPosition();
    // An unknown value or position makes the padding size unknown, so the position is invalidated
    // instead of guessed.
    if (pc == null)
      return invalidatePcAndReturnThis(state);
    
    // E.g. n=16 at pc $1003 gives 16-3=13 bytes and reaches $1010; at pc $1010 the result is 16,
    // which the next check turns into 0.
    int adjustment = n - pc % n;
    if (adjustment == n)
      adjustment = 0;
    
    state.increaseMemoryPosition(adjustment);
    if (state.getErrrorDuringFunctionEvaluation())
      return this;
    return new ByteOutput(new byte[adjustment], state.getFunctionSideOutput());
  }
  
}
