/*
 * Emits a list of values as fixed-size data entries of datasize bytes each, low byte first.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.ByteOutput;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

import java.util.ArrayList;

public class DataBlockDirective extends AsmDirective
{
  private int datasize;
  private ArrayList<ExprNode> datalist;
  
  public DataBlockDirective(int datasize, ArrayList<ExprNode> datalist, DebugInfo debug)
  {
    super(debug);
    this.datasize = datasize;
    this.datalist = datalist;
  }
  
  public AsmNode copy(){ return this; }
  
  public AsmNode parse(EvaluationState state)
  {
    state.clearFunctionSideOutput();
    // There is one slot of datasize bytes per expression; e.g. three values with datasize 2 take
    // six bytes.
    byte[] byteOutput = new byte[datasize * datalist.size()];
    int p = 0;
    for (ExprNode node : datalist)
    {
      Value dataValue = node.evaluate(state);
      // An unknown value leaves its slot as zeros but still moves the write index on, so later
      // values keep their offsets.
      if (dataValue.isInvalid())
        p += datasize;
      else
      {
        int data = dataValue.getInt(debug);
        // E.g. datasize 2 and value $1234 give $34 then $12; any bits beyond datasize bytes are
        // dropped.
        for (int i=0; i<datasize; i++)
        {
          byteOutput[p++] = (byte) (data & 0xff);
          data >>= 8;
        }
      }
    }
    // The position advances after the values are read, so '*' in them is the block's own address.
    state.increaseMemoryPosition(datasize * datalist.size());
    if (state.getErrrorDuringFunctionEvaluation())
      return this;
    return new ByteOutput(byteOutput, state.getFunctionSideOutput());
  }
  
}
