/*
 * Assembles small programs in a fresh temporary folder and compares the written prg, load address
 * first, byte for byte. The prg helper fails on a nonzero exit code and uses the assembler's
 * output as the failure message. Error cases therefore call AssemblerRun.assemble directly and
 * check the exit code and message. Several sources use labels, macros and namespaces before
 * defining them, relying on later passes to resolve them.
 */
package cml.kickass;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The source language end to end: instructions, labels, data, imports, scripting, macros and
 * scopes, each checked on the bytes of the written prg (load address first).
 */
public class SourceLanguageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private int[] prg(String source, String... args) throws Exception {
		AssemblerRun run = AssemblerRun.assemble(folder.getRoot(), source, args);
		assertEquals(run.output, 0, run.exitCode);
		return run.prg();
	}

	@Test
	public void instructionsChooseZeropageAndRelativeModes() throws Exception {
		// zp is not known yet when ldx is first met, so ldx keeps the absolute form.
		assertArrayEquals(new int[] { 0x00, 0x10, 0xa9, 0x12, 0xb5, 0x12, 0xbe, 0x20, 0x00, 0xb1, 0x12,
				0x6c, 0x34, 0x12, 0xd0, 0xfe, 0xa9, 0x03, 0xd0 },
				prg(".pc = $1000\n lda #$12\n lda $12,x\n ldx zp,y\n lda ($12),y\n jmp ($1234)\n"
						+ "back: bne back\n .byte LDA_IMM, asmCommandSize(LDA_ABS), BNE_REL\n.label zp = $20\n"));
		// Only the absolute form of a branch becomes relative
		AssemblerRun run = AssemblerRun.assemble(folder.getRoot(), ".pc = $1000\n bne #$10\n");
		assertEquals(1, run.exitCode);
		// The error column is 2 because of the leading space.
		assertTrue(run.output, run.output.contains("'bne' doesn't support IMMEDIATE mode\nat line 2, column 2"));
	}

	@Test
	public void labelsPcMultiLabelsAndMemoryBlocks() throws Exception {
		// !: labels are unnamed; !- means the nearest one before and !+ the nearest one after.
		AssemblerRun run = AssemblerRun.assemble(folder.getRoot(), ".pc = $1000 \"Main\"\nstart: jmp *\n"
				+ " .word *, screen\n.label screen = $0400\n!: dex\n bne !-\n beq !+\n .byte <!+\n!: rts\n"
				+ ".pc = $2000 \"Virt\" virtual\n .byte 1\n.pc = $1010 \"Next\"\n .byte >start\n", "-showmem");
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output, run.output.contains("*$2000-$2000 Virt"));
		// bne !- from $1008 back to dex at $1007 is D0 FD, and <!+ is $0D; Next at $1010 follows
		// two zero pad bytes, and the virtual block writes nothing.
		assertArrayEquals(new int[] { 0x00, 0x10, 0x4c, 0x00, 0x10, 0x03, 0x10, 0x00, 0x04, 0xca, 0xd0, 0xfd,
				0xf0, 0x01, 0x0d, 0x60, 0x00, 0x00, 0x10 }, run.prg());
	}

	@Test
	public void dataDirectives() throws Exception {
		// .fill 4, i*3 gives 0, 3, 6 and 9, and .align 4 pads $100F to $1010 with one zero.
		assertArrayEquals(new int[] { 0x00, 0x10, 0x01, 0xff, 0x0a, 0x41, 0xff, 0x34, 0x12, 0x48, 0x49, 0x40,
				0x5b, 0x00, 0x03, 0x06, 0x09, 0x00, 0xbb },
				prg(".pc = $1000\n .byte 1, $ff, %1010, 'a', -1\n .word $1234\n .text \"Hi@[\"\n"
						+ " .fill 4, i*3\n .align 4\n .byte $bb\n"));
	}

	@Test
	public void importsOfEveryKind() throws Exception {
		File dir = folder.getRoot();
		Files.write(new File(dir, "data.bin").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(dir, "pic.c64").toPath(), new byte[] { 0x00, 0x20, (byte) 0xaa, (byte) 0xbb });
		AssemblerRun.write(dir, "t.txt", "ab\n");
		AssemblerRun.write(dir, "lib.asm", "lib: lda #7\n.var libv = 5\n");
		// jsr lib is 20 0B 10 because the three imports fill $1003-$100A, with the c64 file's load
		// address dropped; libv is usable after the source import.
		assertArrayEquals(new int[] { 0x00, 0x10, 0x20, 0x0b, 0x10, 0x01, 0x02, 0x03, 0xaa, 0xbb, 0x41, 0x42,
				0x0d, 0xa9, 0x07, 0x05 },
				prg(".pc = $1000\n jsr lib\n.import binary \"data.bin\"\n.import c64 \"pic.c64\"\n"
						+ ".import text \"t.txt\"\n.import source \"lib.asm\"\n .byte libv\n"));
	}

	@Test
	public void scriptingAndOperators() throws Exception {
		// x goes 10, 11, 12 and the enum gives 0, 5 and 6; 7-10 is written as FD, $80 >> 3 is 10,
		// and z = y = 6 sets both.
		assertArrayEquals(new int[] { 0x00, 0x10, 0x0c, 0x03, 0x00, 0x05, 0x06, 0x00, 0x34, 0x12, 0x0d, 0x05, 0xfd,
				0x30, 0xff, 0xf0, 0x10, 0x10, 0x01, 0x04, 0x05, 0x00, 0x01, 0x04, 0x08, 0x02, 0x06, 0x06 },
				prg(".pc = $1000\n.var x = 10\n.const C = 3\n.enum { A, B = 5, D }\n.eval x = x + 1\n.eval x++\n"
						+ ".var y = 1\n.eval y--\n.byte x, C, A, B, D, y, <$1234, >$1234, 7+3*2, 20/4, 7-10\n"
						+ ".byte $f0 & $3c, $f0 | $0f, $ff ^ $0f, 1 << 4, $80 >> 3\n"
						+ ".if (x == 12 && !(y != 0) || false) .byte 1 else .byte 2\n"
						+ ".if (2 < 3 && 3 <= 2) { .byte 3 } else { .byte 4 }\n"
						+ ".if (4 > 3 && 4 >= 4) .byte 5\n"
						+ ".for (var i=0; i<3; i++) { { .byte i*i } }\n"
						+ ".define t, n { .var t = List().add(7,8)\n .var n = t.size() }\n.byte t.get(1), n\n"
						+ ".var z = 0\n.eval z = y = 6\n.byte z, y\n"));
	}

	@Test
	public void ifWhoseConditionAssignsKeepsTheBranchBytes() throws Exception {
		// The assignment is a side effect, so the if node stays in the tree and hands on the output.
		assertArrayEquals(new int[] { 0x00, 0x10, 0x05, 0x01, 0x05 },
				prg(".pc = $1000\n.var x = 0\n.if ((x = 5) == 5) { .byte x, 1 } else { .byte 2 }\n.byte x\n"));
	}

	@Test
	public void macrosFunctionsAndPseudoCommands() throws Exception {
		// SetColor is used before its definition, and mov passes operands with their addressing
		// modes, so $10,x and ($20),y give B5 10 and 91 20.
		assertArrayEquals(new int[] { 0x00, 0x10, 0xa9, 0x02, 0x8d, 0x20, 0xd0, 0x0c, 0xa9, 0x01, 0x8d, 0x21,
				0xd0, 0xb5, 0x10, 0x91, 0x20 },
				prg(".pc = $1000\n :SetColor(2)\n.macro SetColor(col) {\n lda #col\n sta $d020\n}\n"
						+ ".function area(w,h) { .return w*h }\n"
						+ ".pseudocommand mov src : tar {\n lda src\n sta tar\n}\n"
						+ " .byte area(3,4)\n :mov #1 : $d021\n :mov $10,x : ($20),y\n"));
	}

	@Test
	public void scopesAndNamespacesReachedBeforeTheirDefinition() throws Exception {
		AssemblerRun.write(folder.getRoot(), "lib.asm", ".filenamespace lib\nhelper: .byte 4\n");
		// ns.val is $1011, lib.helper $1012, w.loop $100A and blk.inner $100D; the unnamed block's
		// inner doesn't clash with blk's.
		assertArrayEquals(new int[] { 0x00, 0x10, 0x11, 0x10, 0x12, 0x10, 0x0a, 0x10, 0x0d, 0x10, 0xa2, 0x01,
				0xca, 0xd0, 0xfd, 0x4c, 0x0d, 0x10, 0x60, 0x03, 0x04 },
				prg(".pc = $1000\n .word ns.val, lib.helper\n .word w.loop, blk.inner\n"
						+ ".macro Wait(n) {\n ldx #n\nloop: dex\n bne loop\n}\nw: :Wait(1)\n"
						+ "blk: {\ninner: jmp inner\n}\n{\ninner: rts\n}\n"
						+ ".namespace ns {\nval: .byte 3\n}\n.import source \"lib.asm\"\n"));
	}

	@Test
	public void variablesAreNotForwardReferencesAndMacroArgumentsAreCounted() throws Exception {
		// A variable can't be read before its .var, unlike a label.
		AssemblerRun run = AssemblerRun.assemble(folder.getRoot(), ".byte v\n.var v = 1\n");
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("Unknown symbol 'v'"));
		run = AssemblerRun.assemble(folder.getRoot(), ".macro M(a) { .byte a }\n:M(1,2)\n");
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("Invalid number of arguments for macro"));
		// The define body never sets t, so the error points at the directive, with the message and
		// location split by the platform line separator.
		run = AssemblerRun.assemble(folder.getRoot(), ".byte 0\n.define t { .var u = 1 }\n");
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("Define directive doesn't define 't'" + System.lineSeparator()
				+ "at line 2, column 1 in prog.asm"));
	}
}
