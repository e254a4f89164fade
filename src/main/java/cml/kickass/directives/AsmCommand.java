/*
 * Assembles one instruction from a mnemonic and an argument expression. Pass 2 picks the
 * addressing mode: it marks relative-capable mnemonics relative and shrinks absolute operands to
 * zero page when the mnemonic has that mode. It stores that mode and advances the memory position
 * by opcode plus operand size. Pass 3 re-evaluates the argument and forces the stored mode back
 * onto it, then writes the opcode byte followed by the operand bytes.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.MnemonicTable;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class AsmCommand implements AsmDirective {
	public enum CommandType {
		NORMAL,
		DTV
	}
	private String mnemonic;
	private ExprNode argumentExpr;
	private DebugInfo debugInfo;
	/**
	 * Addressing mode chosen in pass 2; pass 3 relies on it having been set first.
	 */
	private int argumentType;
	private CommandType type;

	public AsmCommand(String mnemonic, ExprNode argumentExpr, CommandType type, DebugInfo debugInfo) {
		this.argumentExpr = argumentExpr;
		this.mnemonic = mnemonic;
		this.debugInfo = debugInfo;
		this.type = type;
	}

	@Override
	public AsmDirective deepClone() {
		return new AsmCommand(mnemonic, argumentExpr, type, debugInfo);
	}

	private Argument getArgument(EvaluationState state, DebugInfo debug) throws AsmException {
		Value argValue = argumentExpr.evaluate(state, debug);
		// A value with no argument representation gives null, which is reported as an error.
		Argument argument = (Argument) argValue.getRepresentation(Value.RP_ASMARGVALUE);
		if (argument == null)
			throw new AsmError("Invalid argument - not an command argument", debug);
		return argument;
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse1(EvaluationState state) {
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
		if (type == CommandType.DTV && !state.getDtvMode()) {
			throw new AsmError("You are using a dtv command without being in dtv mode. Use -dtv to turn on dtv mode", debugInfo);
		}
		Argument argument = getArgument(state, debugInfo);
		if (MnemonicTable.hasRelativeAdressMode(mnemonic)) {
			argument.setToRelative();
		}
		int oldMode = argument.getType();
		// Always try to reduce memory mode to zero page if possible
		argument.reduceMemToZeropage(state, debugInfo);
		// now check that our mnemonics provides this mode - otherwise set back mode.
		if (MnemonicTable.getOpcode(mnemonic, argument.getType()) < 0) {
			argument.setType(oldMode);
		}
		argumentType = argument.getType();
		// Opcode byte plus operand, e.g. an absolute operand reduced to zero page gives 1 + 1 = 2.
		int commandSize = argument.getSize() + 1;
		state.increaseCurrentMemoryPosition(commandSize);
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		Argument argument = getArgument(state, debugInfo);
		// Reapplying the pass 2 mode keeps the emitted size equal to the space pass 2 already
		// reserved.
		argument.setType(argumentType);

		byte[] cmdByte = new byte[1];
		int opcode = MnemonicTable.getOpcode(mnemonic, argument.getType());
		if (opcode == -1) {
			String argType = ArgTypes.typeToString(argument.getType());
			throw new AsmError("invalid adressingmode. '" + mnemonic + "' doesn't support " + argType + " mode", debugInfo);
		}
		cmdByte[0] = (byte) opcode;
		byte[] argBytes = argument.getValue(state, debugInfo);
		state.addByteCode(cmdByte);
		state.addByteCode(argBytes);
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError("Asm commands may not be placed in a function", debugInfo);
	}
}
