/*
 * Checks that two blocks of code assemble to the same bytes. Each block is wrapped in a ScopeNode
 * and carried through registerMetaDefinitions, preParse and parse, keeping whatever node each step
 * returns. Once both blocks are finished and the message evaluates without error, their output is
 * collected and compared. A line is then written to the text output, and the result is passed to
 * the assert manager.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.ScopeNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.asmnode.output.reciever.CodeCollectorOutputReciever;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.MemoryBlock;
import cml.kickass.misc.StringTool;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;
import cml.log.Log;

public class AssertCodeDirective extends AsmDirective
{
  Log log = new Log("AssertCodeDirective");
  ExprNode msgExpr;
  AsmNode resultNode;
  AsmNode expectedNode;
  // The blocks as written, so each copy gets blocks of its own.
  private AsmNode resultBody;
  private AsmNode expectedBody;
  
  public AssertCodeDirective(ExprNode msgExpr, AsmNode resultNode, AsmNode expectedNode, DebugInfo debug)
  {
    super(debug);
    this.msgExpr = msgExpr;
    this.resultBody = resultNode;
    this.expectedBody = expectedNode;
    this.resultNode = new ScopeNode(resultNode);
    this.expectedNode = new ScopeNode(expectedNode);
  }
  
  /**
   * Copies start from fresh copies of the written blocks, since resultNode and expectedNode are
   * replaced as the passes run.
   */
  public AsmNode copy(){ return new AssertCodeDirective(msgExpr, resultBody.copy(), expectedBody.copy(), debug); }
  
  public AsmNode registerMetaDefinitions(EvaluationState state)
  {
    resultNode = resultNode.registerMetaDefinitions(state);
    expectedNode = expectedNode.registerMetaDefinitions(state);
    return this;
  }
  
  public AsmNode preParse(EvaluationState state)
  {
    resultNode = resultNode.preParse(state);
    expectedNode = expectedNode.preParse(state);
    return this;
  }
  
  public AsmNode parse(EvaluationState state)
  {
    Integer memPos = state.getMemoryPosition();
    // Both bodies are assembled at the default memory position so their outputs are comparable,
    // then the real position is restored without side effects.
    state.setMemoryPositionWithoutSideEffect(EvaluationState.defaultMemoryPosition);
    resultNode = resultNode.parse(state);
    state.setMemoryPositionWithoutSideEffect(EvaluationState.defaultMemoryPosition);
    expectedNode = expectedNode.parse(state);
    state.setMemoryPositionWithoutSideEffect(memPos);
    state.clearFunctionSideOutput();
    Value msgValue = msgExpr.evaluate(state);
    boolean errorOnMsgEval = state.getErrrorDuringFunctionEvaluation();
    // Until both blocks are finished, the directive returns itself and the comparison waits for a
    // later pass.
    boolean evalFinished = (resultNode.isFinished() && expectedNode.isFinished() && !errorOnMsgEval);
    if (! evalFinished)
      return this;
    
    // Now we make the check.
    String testName = msgValue.getString(debug);
    // The collectors start at the same default position the blocks were assembled at.
    CodeCollectorOutputReciever resultReciever = new CodeCollectorOutputReciever(EvaluationState.defaultMemoryPosition);
    CodeCollectorOutputReciever expectedReciever = new CodeCollectorOutputReciever(EvaluationState.defaultMemoryPosition);
    resultNode.deliverOutput(resultReciever);
    expectedNode.deliverOutput(expectedReciever);
    boolean assertOk = resultReciever.codeIsEqual(expectedReciever);
    String str;
    // The line reads 'name -- OK. | code'; on failure the expected code is also appended after '
    // -- '.
    if (assertOk)
      str = testName + " -- OK. | " + codeToString(resultReciever);
    else
      str = testName + " -- FAILED! | " + codeToString(resultReciever)
            + "  -- " + codeToString(expectedReciever);
    state.addTextOutput(str);
    // The flag passed is true exactly when the assertion failed.
    state.getAssertManager().madeAssert(! assertOk);
    return new SideEffectOnlyOutput(state.getFunctionSideOutput());
  }
  
  /**
   * Writes each memory block as a 4-digit hex start address, a colon, and its bytes as 2-digit hex
   * joined by commas, with '; ' between blocks.
   */
  private String codeToString(CodeCollectorOutputReciever reciver)
  {
    StringBuffer sb = new StringBuffer();
    boolean firstBlock = true;
    for (MemoryBlock block : reciver.getMemoryBlocks())
    {
      if (firstBlock)
        firstBlock = false;
      else
        sb.append("; ");
      sb.append(StringTool.toHexString(block.getStartAdress(), 4));
      sb.append(":");
      boolean firstByte = true;
      for (byte b : block.getMemory())
      {
        if (firstByte)
          firstByte = false;
        else
          sb.append(",");
        sb.append(StringTool.toHexString(b, 2));
      }
    }
    return sb.toString();
  }
}
