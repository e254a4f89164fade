/*
 * Tests the command-line options by running the assembler as a separate process in a fresh
 * temporary folder, then checking its exit code, console output and written files. Expected prg
 * arrays begin with the load address $1000, low byte first. Only commandLineVariableRules calls
 * KickAssembler directly. configFileArgumentsComeFirst writes a KickAss.cfg beside the classes and
 * must delete it, or later runs would read it.
 */
package cml.kickass;

import static org.junit.Assert.*;

import cml.kickass.exceptions.AsmError;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command-line options, each run as a user runs them.
 */
public class CommandLineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Assembles to A9 01 at $1000 and 60 at $1002, so start is $1000 and end is $1002.
	 */
	private static final String PROG = ".pc = $1000 \"Main\"\nstart:\tlda #1\nend:\trts\n";

	/**
	 * The cast keeps the low eight bits, so 0xa9 becomes the byte -87 that a file read returns.
	 */
	private static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			result[i] = (byte) values[i];
		return result;
	}

	private AssemblerRun run(String source, String... args) throws Exception {
		return AssemblerRun.assemble(tmp.getRoot(), source, args);
	}

	@Test
	public void outputNamedAfterSourceOrOption() throws Exception {
		// Without options the output is prog.prg with its load address; -binfile drops the
		// address, and -o keeps it under the given name.
		assertArrayEquals(new int[] { 0x00, 0x10, 0xa9, 0x01, 0x60 }, run(PROG).prg());
		assertArrayEquals(bytes(0xa9, 0x01, 0x60), run(PROG, "-binfile").bytes("prog.bin"));
		assertArrayEquals(bytes(0x00, 0x10, 0xa9, 0x01, 0x60), run(PROG, "-o", "out.x").bytes("out.x"));
	}

	@Test
	public void memoryMapAndOverlappingBlocks() throws Exception {
		// Two starts inside One's range $1000-$1003; Buf is virtual, so -showmem marks it with a
		// star.
		String source = ".pc = $1000 \"One\"\n\tlda #1\n\tlda #2\n.pc = $1002 \"Two\"\n\tnop\n.pc = $2000 \"Buf\" virtual\n\t.byte 1\n";
		AssemblerRun run = run(source, "-showmem");
		assertTrue(run.output, run.output.contains("$1000-$1003 One\n$1002-$1002 Two\n*$2000-$2000 Buf\n"));
		assertTrue(run.output, run.output.contains("The memory block 'Two' ($1002-$1002) overlaps the memory block 'One' ($1000-$1003)"));
		assertEquals(1, run.exitCode);
		// -aom: the later block's bytes win
		assertArrayEquals(new int[] { 0x00, 0x10, 0xa9, 0x01, 0xea, 0x02 }, run(source, "-aom").prg());
	}

	@Test
	public void viceAndSymbolFiles() throws Exception {
		// -o renames only the program; the symbol files keep the source's name and list labels by
		// name, so end comes before start.
		AssemblerRun run = run(PROG, "-vicesymbols", "-symbolfile", "-o", "out.prg");
		assertEquals("al C:1002 .end\nal C:1000 .start\n", run.text("prog.vs"));
		assertEquals(".label end=$1002\n.label start=$1000\n", run.text("prog.sym"));
	}

	@Test
	public void executeGetsOutputFileName() throws Exception {
		// "cp prog.asm 'my prog.prg'" overwrites the output with the source; the name stays whole
		AssemblerRun run = run(PROG, "-o", "my prog.prg", "-execute", "cp prog.asm");
		// The executed command may finish after the run returns, so poll up to 50 times at 100 ms
		// before checking.
		for (int i = 0; i < 50 && !run.text("my prog.prg").equals(PROG); i++)
			Thread.sleep(100);
		assertEquals(PROG, run.text("my prog.prg"));
	}

	@Test
	public void logAndTime() throws Exception {
		AssemblerRun run = run(PROG, "-log", "log.txt", "-time");
		assertTrue(run.output, run.output.contains("Assemble time = "));
		assertTrue(run.text("log.txt"), run.text("log.txt").contains("Assemble time = ") && run.text("log.txt").contains("Writing file: prog.prg"));
	}

	@Test
	public void dtvOpcodes() throws Exception {
		assertArrayEquals(new int[] { 0x00, 0x10, 0x12, 0x00, 0x32, 0x12, 0x42, 0x34 },
				run(".pc = $1000\n\tbra l\nl:\tsac #$12\n\tsir #$34\n", "-dtv").prg());
	}

	@Test
	public void libdirIsSearchedByImportsAndLoaders() throws Exception {
		File lib = tmp.newFolder("lib");
		AssemblerRun.write(lib, "inc.asm", ".byte 7\n");
		AssemblerRun.write(lib, "data.bin", "A");
		String source = ".pc = $1000\n.import source \"inc.asm\"\n.import binary \"data.bin\"\n.byte LoadBinary(\"data.bin\").get(0)\n";
		// After the load address come 07 from inc.asm, then 41 from the binary import and 41 again
		// from LoadBinary, both files found only in lib.
		assertArrayEquals(new int[] { 0x00, 0x10, 0x07, 0x41, 0x41 }, run(source, "-libdir", lib.getPath()).prg());
	}

	@Test
	public void commandLineVariables() throws Exception {
		// A colon argument sets a cmdLineVars entry, and quotes let its value hold a space; an
		// argument without an equals sign fails.
		AssemblerRun run = run(".print cmdLineVars.get(\"name\")\n.print cmdLineVars.get(\"q\")\n", ":name=value", ":q=\"a b\"");
		assertTrue(run.output, run.output.contains("  value\n  a b\n"));
		assertEquals(1, run(PROG, ":novalue").exitCode);
		// an empty argument is no variable
		assertEquals(0, run(PROG, "").exitCode);
	}

	@Test
	public void commandLineVariableRules() {
		Map<String, String> vars = new HashMap<String, String>();
		// Only the first equals sign splits name from value, and an empty value is allowed.
		KickAssembler.parseCommandLineVar(":a=\"x=y\"", vars);
		KickAssembler.parseCommandLineVar(":b=", vars);
		assertEquals("x=y", vars.get("a"));
		assertEquals("", vars.get("b"));
		for (String bad : Arrays.asList(":=x", ":c=\"open", ":d=\"")) {
			try {
				KickAssembler.parseCommandLineVar(bad, vars);
				fail(bad);
			} catch (AsmError e) {
			}
		}
	}

	@Test
	public void configFileArgumentsComeFirst() throws Exception {
		// From target/classes the config file is looked for in target/
		File classes = new File(KickAssembler.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File cfg = new File(classes.getParentFile(), "KickAss.cfg");
		// The command line's -o must win over the config's, while the config's variable still
		// applies.
		AssemblerRun.write(cfg.getParentFile(), "KickAss.cfg", "-o cfg.prg \":q=a b\"\n");
		try {
			AssemblerRun run = run(".print cmdLineVars.get(\"q\")\n", "-o", "cmd.prg");
			assertTrue(run.output, run.output.contains("  a b\n"));
			assertTrue(new File(tmp.getRoot(), "cmd.prg").exists());
			assertFalse(new File(tmp.getRoot(), "cfg.prg").exists());
		} finally {
			cfg.delete();
		}
	}

	@Test
	public void createdFilesNeedAfo() throws Exception {
		String source = ".var f = createFile(\"out.txt\")\n.eval f.writeln(\"hello\")\n";
		File out = new File(tmp.getRoot(), "out.txt");
		AssemblerRun run = run(source);
		assertTrue(run.output, run.output.contains("Warning! For security") && run.output.contains("Blocked file: out.txt"));
		assertFalse(out.exists());
		assertFalse(run(source, "-warningsoff").output.contains("Warning!"));
	}

	@Test
	public void errorShowsLineAndCallTrace() throws Exception {
		String source = ".macro M(x) {\n\t.byte F(x)\n}\n.function F(a) {\n\t.return a + foo\n}\n.pc = $1000\n\t:M(1)\n";
		AssemblerRun run = run(source);
		// The caret sits under foo at column 14, a tab counting as one column, followed by each
		// call site from the innermost outward.
		assertTrue(run.output, run.output.contains("\t.return a + foo\n\t            ^\nUnknown symbol 'foo'\nat line 5, column 14 in prog.asm\n"
				+ "called at line 2, column 8 in prog.asm\ncalled at line 8, column 2 in prog.asm\n"));
		assertEquals(1, run.exitCode);
		// Without -debug no Java stack frames show, and a failed assembly writes no prg.
		assertFalse(run.output.contains("\tat cml.kickass."));
		assertFalse(new File(tmp.getRoot(), "prog.prg").exists());
		// -debug adds the stack trace
		assertTrue(run(source, "-debug").output.contains("\tat cml.kickass.KickAssembler.main"));
	}
}
