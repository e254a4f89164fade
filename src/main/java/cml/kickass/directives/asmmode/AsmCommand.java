/*
 * Assembles one instruction. The argument expression yields an addressing mode and a value, and
 * the mnemonic table maps each mode to an opcode, with -1 where the mode is unsupported. The
 * output is the opcode followed by the operand bytes. When the value is still unknown, the node
 * returns a copy with the chosen mode fixed in resolvedType, so later passes reuse that mode and
 * size.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.ByteOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.ArgTypes;
import cml.kickass.misc.Argument;
import cml.kickass.misc.MnemonicTable;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class AsmCommand extends AsmDirective
{
  public enum CmdClass { NORMAL, DTV };
  
  private String mnemonic;
  private ExprNode argumentExpr;
  private CmdClass cmdClass;
  /**
   * Addressing mode chosen in an earlier pass, or -1 while it still has to be worked out from the
   * argument.
   */
  private int resolvedType;
  
  public AsmCommand (String mnemonic, ExprNode argumentExpr,
      CmdClass cmdClass, DebugInfo debug)
  { this(mnemonic, argumentExpr, cmdClass, -1, debug); }
  
  public AsmCommand (String mnemonic, ExprNode argumentExpr,
      CmdClass cmdClass, int resolvedType, DebugInfo debug)
  {
    super(debug);
    this.argumentExpr = argumentExpr;
    this.mnemonic = mnemonic;
    this.cmdClass = cmdClass;
    this.resolvedType = resolvedType;
  }
  
  public AsmNode copy(){ return this; }
  
  public AsmNode parse(EvaluationState state)
  {
    state.clearFunctionSideOutput();
    if (cmdClass == CmdClass.DTV)
      if (! state.getDtvMode())
        throw new AsmError("You are using a dtv command without being in dtv mode. " +
        		"Use -dtv to turn on dtv mode", debug);
    Value argValue = argumentExpr.evaluate(state);
    Argument argument = argValue.getCmdArgument(debug);
    Value intValue = argument.getValue();
    // Argument type NONE carries no numeric value
    Integer argInt = ((intValue.isInvalid()) || (argument.getType() == ArgTypes.NONE))
            ? null 
            : intValue.getInt(debug);
    int[] modes = MnemonicTable.getPossibleModes(mnemonic);
    int type = resolvedType;
    // E.g. an absolute argument of $20, for a mnemonic that has a zeropage form, becomes zeropage.
    // With an unknown value it stays absolute, or turns relative if the mnemonic has a relative
    // form.
    if (type < 0)
      type = resolveArgType(argument.getType(), argInt, modes);
    int cmdSize = 1 + ArgTypes.getSize(type);
    // The position advances before the relative distance is taken, so the distance counts from the
    // address after the command.
    state.increaseMemoryPosition(cmdSize);
    
    int opcode = modes[type];
    if (opcode == -1)
    {
      String argType = ArgTypes.typeToString(argument.getType());
      throw new AsmError("invalid adressingmode. '" + mnemonic + "' doesn't support "
          + argType + " mode", debug);
    }
    
    if (intValue.isInvalid())
      return cmdWithResolvedType(type);
    if (type == ArgTypes.RELATIVE)
    {
      Integer pc = state.getMemoryPosition();
      if (pc == null)
        return cmdWithResolvedType(type);
      // E.g. a command ending at $1002 with target $1010 gives 14; only -128..127 fits the signed
      // operand byte.
      argInt -= pc;
      if ((argInt < -128) || (127 < argInt))
        throw new AsmError("ERROR - relative address is illegal (the jump distance i to far!)", debug);
    }
    byte[] cmdBytes = new byte[cmdSize];
    cmdBytes[0] = (byte) opcode;
    // Operand bytes are written low byte first: $1234 in a three-byte command gives the opcode,
    // then $34, then $12.
    for (int i=1; i<cmdSize; i++)
    {
      cmdBytes[i] = (byte) (argInt & 0xff);
      argInt >>= 8;
    }
    if (state.getErrrorDuringFunctionEvaluation())
      return this;
    return new ByteOutput(cmdBytes, state.getFunctionSideOutput());
  }
  
  private int resolveArgType(int startType, Integer value, int[] modes)
  {
    int zeropageMode = getZeropageMode(startType, modes);
    // Zeropage is only chosen for a known value no greater than $ff; an unknown value keeps the
    // wider form.
    if ((zeropageMode >= 0) && (value != null) && (value <= 0xff))
      return zeropageMode;
    boolean hasRelativeForm = (modes[ArgTypes.RELATIVE] >= 0);
    if (hasRelativeForm && (startType == ArgTypes.ABSOLUTE))
      return ArgTypes.RELATIVE;
    return startType;
  }
  
  // Find the zeropage counterpart, if one exists:
  // returns -1 if no counterpart exists.
  private int getZeropageMode(int startType, int[] modes)
  {
    if ((startType == ArgTypes.ABSOLUTE)  &&  (modes[ArgTypes.ZEROPAGE] >= 0))
      return ArgTypes.ZEROPAGE;
    if ((startType == ArgTypes.ABSOLUTEX)  &&  (modes[ArgTypes.ZEROPAGEX] >= 0))
      return ArgTypes.ZEROPAGEX;
    if ((startType == ArgTypes.ABSOLUTEY)  &&  (modes[ArgTypes.ZEROPAGEY] >= 0))
      return ArgTypes.ZEROPAGEY;
    return -1;
  }
  
  private AsmNode cmdWithResolvedType(int type)
  {
    // A command that already carries its mode is returned as it is rather than copied again.
    if (resolvedType >= 0)
      return this;
    return new AsmCommand(mnemonic, argumentExpr, cmdClass, type, debug);    
  }
  
  public String toString(){ return mnemonic; }
}
