/*
 * Assembles single instructions and checks either the bytes they produce or the AsmError they
 * raise. Each instruction is an AsmCommand with a constant operand. It is parsed in a fresh
 * EvaluationState with DTV mode on or off, and its output goes to a CodeCollectorOutputReciever.
 * The helpers share that path: hex renders the bytes, while error returns the message, or null
 * when assembly succeeds.
 */
package cml.kickass.directives.asmmode;

import static org.junit.Assert.*;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.CodeCollectorOutputReciever;
import cml.kickass.directives.asmmode.AsmCommand.CmdClass;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.AsmCommandArgExpr;
import cml.kickass.expressions.Constant;
import cml.kickass.misc.ArgTypes;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NumberValue;
import org.junit.Test;

/**
 * The errors of instructions, and the branch distance limit, at the default position $2000.
 */
public class AssembleBytesTest {

	private static byte[] bytes(AsmNode node, boolean dtv) {
		EvaluationState state = new EvaluationState();
		state.setDtvMode(dtv);
		state.prepareNewParse();
		CodeCollectorOutputReciever reciever = new CodeCollectorOutputReciever(0x1000);
		node.parse(state).deliverOutput(reciever);
		// Only the first memory block is read, since each test instruction emits a single block.
		return reciever.getMemoryBlocks().get(0).getMemory();
	}

	private static AsmCommand cmd(String mnemonic, int type, int value, CmdClass cmdClass) {
		return new AsmCommand(mnemonic, new AsmCommandArgExpr(type, new Constant(new NumberValue(value), null), type == ArgTypes.ABSOLUTE), cmdClass, null);
	}

	private static String hex(String mnemonic, int type, int value) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes(cmd(mnemonic, type, value, CmdClass.NORMAL), false))
			sb.append(String.format("%02x ", b));
		return sb.toString().trim();
	}

	private static String error(AsmNode node, boolean dtv) {
		try {
			bytes(node, dtv);
		} catch (AsmError e) {
			return e.getMessage();
		}
		return null;
	}

	@Test
	public void missingModeAndFarBranchAreErrors() {
		assertEquals("invalid adressingmode. 'sta' doesn't support IMMEDIATE mode",
				error(cmd("sta", ArgTypes.IMMEDIATE, 1, CmdClass.NORMAL), false));
		// beq at $2000 is two bytes long, so the offset counts from $2002. $2082 needs +128, one
		// past the largest forward branch, and fails.
		assertTrue(error(cmd("beq", ArgTypes.ABSOLUTE, 0x2082, CmdClass.NORMAL), false).contains("relative address is illegal"));
		// $2081 is +127, the largest forward offset, encoded as 7f.
		assertEquals("f0 7f", hex("beq", ArgTypes.ABSOLUTE, 0x2081));
	}

	@Test
	public void dtvCommandsNeedDtvMode() {
		// A DTV-class command with DTV mode off fails with a message that names the -dtv option.
		assertTrue(error(cmd("sac", ArgTypes.IMMEDIATE, 0x99, CmdClass.DTV), false).contains("-dtv"));
	}
}
