/*
 * Parses source strings with AssemblerToolbox.loadAndLex into an AsmNodeList, then checks the
 * class of each top-level node. It also assembles operands to check the addressing mode each
 * syntax selects, and checks that syntax errors name the file, line, column and offending token.
 */
package cml.kickass.lexandparse;

import static org.junit.Assert.*;

import cml.kickass.AssemblerToolbox;
import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.AsmNodeList;
import cml.kickass.asmnode.output.reciever.CodeCollectorOutputReciever;
import cml.kickass.exceptions.AsmError;
import cml.kickass.state.EvaluationState;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Source read through AssemblerToolbox.loadAndLex: the nodes it gives and its syntax errors.
 */
public class ParserTest {

	private static AsmNodeList parse(String source) {
		// The two trailing arguments are passed as null.
		return (AsmNodeList) AssemblerToolbox.loadAndLex(
				new ByteArrayInputStream(source.getBytes(StandardCharsets.UTF_8)), "test.asm", null, null);
	}

	private static String nodes(String source) {
		StringBuilder sb = new StringBuilder();
		// Only top-level nodes are listed. The contents of blocks such as macros, scopes and ifs
		// do not appear.
		for (AsmNode node : parse(source).getValues())
			sb.append(node.getClass().getSimpleName()).append(' ');
		return sb.toString().trim();
	}

	private static String error(String source) {
		try {
			parse(source);
		} catch (AsmError e) {
			return e.getMessage();
		}
		return null;
	}

	@Test
	public void everyProductionFamilyGivesItsNode() {
		String source = ".pc = $0801 \"Basic\" virtual\n"
				+ ":BasicUpstart(start)\n"
				+ "start: LDA #<msg\n"
				+ "  sta $d020,x\n"
				+ "!loop: bne !loop-\n"
				+ "  bra !+\n"
				+ "!: rts\n"
				+ "msg: .text \"HI\"\n"
				+ "  .byte 1, 'a'  .word *+2  .fill 4, i*2  .align $100\n"
				+ ".label screen = $0400\n"
				+ ".var x = 10  .var y  .const C = 3.5  .enum { A, B = 5 }\n"
				+ ".eval x = -x + !y - (x << 2 >> 1 & 3 | 4 ^ 5) / 2\n"
				+ ".eval q = p.x + list.get(1) + f(null, true) + enum { E }\n"
				+ ".print \"x\"  .printnow x  .error \"e\"\n"
				+ ".import source \"lib.asm\"\n"
				+ ".assert \"a\", 1, 1  .assert \"c\", { nop }, { nop }\n"
				+ ".asserterror \"e\", 1/0  .asserterror \"ec\", { nop }\n"
				+ ".struct Point { x, y }\n"
				+ ".define tbl { .var tbl = 1 }\n"
				+ ".namespace ns { nop }\n"
				+ ".pseudopc $4000 { jmp * }\n"
				+ ".macro M(a, b) { nop }\n"
				+ ".pseudocommand mov src:tar { lda src  sta tar }\n"
				+ ".pseudocommand lda a .return\n"
				+ ":mov #1 : $d020\n"
				+ ".function area(w, h) { .return w*h }\n"
				+ ".for (var i = 0; i < 8 && i != 3; i++) .byte i\n"
				+ ".if (x == 1) { nop } else .if (x >= 2) nop\n"
				+ "lbl: { nop }\n"
				+ ".easteregg\n";
		// A label before an instruction is its own node. Each of .var, .const, .enum and .eval
		// gives an EvalDirective, six in all. An ".if ... else .if" chain is one IfDirective.
		// "lbl: { nop }" gives a LabelDirective followed by a ScopeDirective.
		assertEquals("MemoryBlockDirective MacroExecution LabelDirective AsmCommand AsmCommand "
				+ "MultiLabelDirective AsmCommand AsmCommand MultiLabelDirective AsmCommand "
				+ "LabelDirective TextBlockDirective DataBlockDirective DataBlockDirective FillDirective AlignDirective "
				+ "LabelAssignmentDirective EvalDirective EvalDirective EvalDirective EvalDirective "
				+ "EvalDirective EvalDirective PrintDirective PrintNowDirective ErrorDirective ImportDirective "
				+ "AssertDirective AssertCodeDirective AssertErrorDirective AssertErrorCodeDirective "
				+ "StructDirective DefineDirective ScopeDirective PseudoPCDirective MacroDefinition "
				+ "PseudoCommandDefinition PseudoCommandDefinition PseudoCommandExecution "
				+ "FunctionDeclerationDirective ForDirective IfDirective LabelDirective ScopeDirective "
				+ "EasterEggDirective", nodes(source));
		AsmNodeList list = parse("start: LDA #1 !loop: dex");
		// The node list prints the mnemonic in lower case even though the source used "LDA".
		assertEquals("[Label(start), lda, MultiLabel(!loop), dex]", list.getValues().toString());
		// .filenamespace wraps the rest of the file in a single ScopeDirective.
		assertEquals("ScopeDirective", nodes(".filenamespace ns\nnop\nrts"));
	}

	@Test
	public void operandsGiveTheirAddressingModes() {
		EvaluationState state = new EvaluationState();
		state.prepareNewParse();
		CodeCollectorOutputReciever reciever = new CodeCollectorOutputReciever(0x1000);
		parse("lda #%1010  jmp ($1234)  lda ($fb),y  lda ($fb,x)  lda ($10)+1  lda (2+3)*4,y  sta $1234,x  rol")
				.parse(state).deliverOutput(reciever);
		StringBuilder sb = new StringBuilder();
		for (byte b : reciever.getMemoryBlocks().get(0).getMemory())
			sb.append(String.format("%02x ", b));
		// Trace: "($10)+1" is a plain expression, not indirect, so it is zero page $11 (a5 11).
		// "(2+3)*4,y" is 20, but lda has no zero-page,y mode, so it becomes absolute,y (b9 14 00).
		// rol with no operand is 2a.
		assertEquals("a9 0a 6c 34 12 b1 fb a1 fb a5 11 b9 14 00 9d 34 12 2a", sb.toString().trim());
		assertTrue(error("lda ($10),x").contains("Unknown index"));
	}

	@Test
	public void syntaxErrorNamesFileLineColumnAndToken() {
		String message = error("nop\n  lda #1 )\n");
		assertTrue(message, message.contains("Syntax error, unexpected ')'"));
		// Columns in messages count from one, so ')' at index 9 of "  lda #1 )" is column 10.
		assertTrue(message, message.contains("line 2, column 10 in test.asm"));
		assertTrue(error(".byte 1,").contains("unexpected end of file"));
		message = error("nop\n lda @");
		// '@' at index 5 of " lda @" is reported as column 6.
		assertTrue(message, message.contains("Illegal character '@'") && message.contains("line 2, column 6"));
	}
}
