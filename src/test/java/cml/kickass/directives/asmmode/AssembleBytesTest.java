package cml.kickass.directives.asmmode;

import static org.junit.Assert.*;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.CodeCollectorOutputReciever;
import cml.kickass.directives.asmmode.AsmCommand.CmdClass;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.AsmCommandArgExpr;
import cml.kickass.expressions.Constant;
import cml.kickass.misc.CharToPetsciiConverter;
import cml.kickass.misc.CharToPetsciiConverter;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NumberValue;
import cml.kickass.values.StringValue;
import org.junit.Test;

/**
 * The bytes instructions and .text give, at the default position $2000.
 */
public class AssembleBytesTest {

	private static byte[] bytes(AsmNode node, boolean dtv) {
		EvaluationState state = new EvaluationState();
		state.setDtvMode(dtv);
		state.prepareNewParse();
		CodeCollectorOutputReciever reciever = new CodeCollectorOutputReciever(0x1000);
		node.parse(state).deliverOutput(reciever);
		return reciever.getMemoryBlocks().get(0).getMemory();
	}

	private static AsmCommand cmd(String mnemonic, int type, int value, CmdClass cmdClass) {
		return new AsmCommand(mnemonic, new AsmCommandArgExpr(type, new Constant(new NumberValue(value), null), type == 7), cmdClass, null);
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
	public void eachAddressingModeGivesOpcodeAndOperand() {
		assertEquals("a9 01", hex("lda", 1, 0x01));
		assertEquals("a5 10", hex("lda", 7, 0x10));
		assertEquals("b5 10", hex("lda", 8, 0x10));
		assertEquals("b6 10", hex("ldx", 9, 0x10));
		assertEquals("ad 34 12", hex("lda", 7, 0x1234));
		assertEquals("9d 34 12", hex("sta", 8, 0x1234));
		assertEquals("b9 34 12", hex("lda", 9, 0x1234));
		assertEquals("20 10 00", hex("jsr", 7, 0x10));
		assertEquals("a1 10", hex("lda", 5, 0x10));
		assertEquals("b1 10", hex("lda", 6, 0x10));
		assertEquals("6c 34 12", hex("jmp", 10, 0x1234));
		assertEquals("d0 0e", hex("bne", 7, 0x2010));
		assertEquals("d0 ee", hex("bne", 7, 0x1ff0));
		assertEquals("0a", hex("asl", 0, 0));
		assertEquals("60", hex("rts", 0, 0));
	}

	@Test
	public void missingModeAndFarBranchAreErrors() {
		assertEquals("invalid adressingmode. 'sta' doesn't support IMMEDIATE mode",
				error(cmd("sta", 1, 1, CmdClass.NORMAL), false));
		assertTrue(error(cmd("beq", 7, 0x2082, CmdClass.NORMAL), false).contains("relative address is illegal"));
		assertEquals("f0 7f", hex("beq", 7, 0x2081));
	}

	@Test
	public void dtvCommandsNeedDtvMode() {
		assertTrue(error(cmd("sac", 1, 0x99, CmdClass.DTV), false).contains("-dtv"));
		assertArrayEquals(new byte[] { 0x32, (byte) 0x99 }, bytes(cmd("sac", 1, 0x99, CmdClass.DTV), true));
		assertArrayEquals(new byte[] { 0x12, (byte) 0xfe }, bytes(cmd("bra", 7, 0x2000, CmdClass.DTV), true));
	}

	@Test
	public void textGivesPetscii() {
		assertArrayEquals(new byte[] { 0x48, 0x45, 0x4c, 0x4c, 0x4f, 0x20, 0x57, 0x40, 0x31, 0x21, 0x5c },
				bytes(new TextBlockDirective(new Constant(new StringValue("Hello w@1!\u00a3"), null), null), false));
		// .import text drops what has no PETSCII code, .text keeps its char code
		assertNull(CharToPetsciiConverter.convert('{'));
		assertEquals('{', CharToPetsciiConverter.convert('{', true));
	}
}
