/*
 * Passes when evaluating an expression raises an AsmError. Function mode, current scope and call
 * stack depth are saved before the evaluation and restored after it, because an error can leave
 * them in the middle of a call. The outcome goes to the text output and to the assert manager.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.values.Value;
import cml.log.Log;

public class AssertErrorDirective extends AsmDirective
{
  Log log = new Log("AssertErrorDirective");
  ExprNode testNameExpr;
  ExprNode expr;
  boolean preparsed = false;
  
  public AssertErrorDirective(ExprNode testNameExpr, ExprNode expr, DebugInfo debug)
  {
    super(debug);
    this.testNameExpr = testNameExpr;
    this.expr = expr;
  }
  
  public AsmNode copy(){ return new AssertErrorDirective(testNameExpr, expr, debug); }
  
  public AsmNode parse(EvaluationState state)
  {
    state.clearFunctionSideOutput();
    boolean savedFunctionMode = state.getFunctionsMode();
    Scope savedScope = state.getCurrentScope();
    int savedStackDepth = state.getCallStack().getStackSize();
    
    AsmError asmError = null;
    try{ expr.evaluate(state); }
    catch (AsmError ex){ asmError = ex; }
    state.getCallStack().popTilDepth(savedStackDepth);
    state.setFunctionMode(savedFunctionMode);
    state.setCurrentScope(savedScope);
    
    // Now we make the check.
    Value testNameValue = testNameExpr.evaluate(state);
    boolean errorEval = state.getErrrorDuringFunctionEvaluation();
    // If no AsmError was caught but function evaluation reported an error, nothing is reported yet
    // and the directive stays for a later pass.
    if ((asmError == null) && errorEval)
      return this;
    
    String testName = testNameValue.getString(debug);
    String str;
    if (asmError != null)
      str = testName + " -- OK. | " + asmError.getOneLineMessage();
    else
      str = testName + " -- ERROR IN ASSERTION!";
    state.addTextOutput(str);
    // True means the assertion failed, that is, the expression evaluated without an AsmError.
    state.getAssertManager().madeAssert(asmError == null);
    return new SideEffectOnlyOutput(state.getFunctionSideOutput());
  }
}
