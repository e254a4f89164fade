/*
 * Passes when assembling a block raises an AsmError. The block runs at the default memory
 * position, in its own scope that is not registered in the parent scope. Whatever the error may
 * have interrupted is restored before the result is reported: memory position, function mode,
 * current scope and call stack depth.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.ScopeNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.values.Value;
import cml.log.Log;

public class AssertErrorCodeDirective extends AsmDirective
{
  private Log log = new Log("AssertErrorCodeDirective");
  
  private ExprNode testNameExpr;
  private AsmNode body;
  // The block as written, so each copy gets a block of its own.
  private AsmNode writtenBody;
  boolean preparsed = false;
  
  public AssertErrorCodeDirective(ExprNode testNameExpr, AsmNode body, DebugInfo debug)
  {
    super(debug);
    this.testNameExpr = testNameExpr;
    this.writtenBody = body;
    this.body = new ScopeNode(body).setRegisterInParrentScope(false);
  }
  
  public AsmNode copy(){ return new AssertErrorCodeDirective(testNameExpr, writtenBody.copy(), debug); }
  
  public AsmNode parse(EvaluationState state)
  {
    Integer savedMemPos = state.getMemoryPosition();
    boolean savedFunctionMode = state.getFunctionsMode();
    Scope savedScope = state.getCurrentScope();
    int savedStackDepth = state.getCallStack().getStackSize();
    
    state.setMemoryPositionWithoutSideEffect(EvaluationState.defaultMemoryPosition);
    AsmError asmError = null;
    try
    {
      // Meta registration and preParse run once, inside the try, so an error raised there also
      // counts as the expected error.
      if (! preparsed)
      { body = body.registerMetaDefinitions(state).preParse(state); preparsed = true; }
      body = body.parse(state);
    }
    catch (AsmError ex) { asmError = ex; }
    // The restore has to follow the try, because an error can leave the state halfway through the
    // block.
    state.setMemoryPositionWithoutSideEffect(savedMemPos);
    state.setFunctionMode(savedFunctionMode);
    state.setCurrentScope(savedScope);
    state.getCallStack().popTilDepth(savedStackDepth);
    state.clearFunctionSideOutput();
    
    // Now we make the check.
    Value testNameValue = testNameExpr.evaluate(state);
    // With no error and an unfinished block, the check waits for a later pass.
    if ((asmError == null) && (! body.isFinished()))
      return this;
    
    String testName = testNameValue.getString(debug);
    String str;
    if (asmError != null)
      str = testName + " -- OK. | " + asmError.getOneLineMessage();
    else
      str = testName + " -- FAILED!";
    state.addTextOutput(str);
    // True means the assertion failed, because no error was raised.
    state.getAssertManager().madeAssert(asmError == null);
    return new SideEffectOnlyOutput(state.getFunctionSideOutput());
  }
}
