/*
 * Tests script directives and library values end to end. Each test writes a source into a fresh
 * temporary folder, runs the assembler in its own process and checks the prg bytes, the console
 * output or the exit code. Output checks compare the positions of messages to show the order in
 * which passes print. The input binaries, a SID file and a PNG are built in the test, so expected
 * bytes can be traced from them.
 */
package cml.kickass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Script directives and library values, run as a user runs them: .pseudopc, .print/.printnow/.error,
 * asserts, structs, library functions and value methods, file values and .easteregg.
 */
public class DirectivesAndLibrariesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns the run whatever its exit code, so tests of failing sources can read the output.
	 */
	private AssemblerRun run(String source, String... args) throws Exception {
		return AssemblerRun.assemble(folder.getRoot(), source, args);
	}

	@Test
	public void pseudopcAssemblesForItsAddressAtTheRealPosition() throws Exception {
		// The address is a forward reference, so the block is retried on a later pass
		AssemblerRun run = run(".pc = $1000\n jmp inner\n.pseudopc dest {\ninner: jmp *\n}\n"
				+ "after: jmp after\n.label dest = $c000\n");
		// inner sits at $1003 but assembles for $C000, so both jumps to it are 4C 00 C0; after is
		// at its real address $1006.
		assertArrayEquals(new int[] {0x00, 0x10, 0x4c, 0x00, 0xc0, 0x4c, 0x00, 0xc0, 0x4c, 0x06, 0x10}, run.prg());
	}

	@Test
	public void printAfterAssemblyPrintnowAtOnceErrorStops() throws Exception {
		AssemblerRun run = run(".pc = $1000\n.var x = 10\n.print \"x=\" + toHexString(x)\n"
				+ ".printnow \"now=\" + lbl\nlbl: nop\n");
		String out = run.output;
		// printnow prints on every pass, the unresolved label too; print only in the output pass
		assertTrue(out, out.indexOf("   now=<<Invalid Number>>") < out.indexOf("   now=4096.0"));
		assertTrue(out, out.indexOf("   now=4096.0") < out.indexOf("Output pass"));
		// .print output comes only after the Output pass header, with toHexString(10) printed as
		// a.
		assertTrue(out, out.indexOf("Output pass") < out.indexOf("  x=a"));

		// .error ends the run with its message and location, and no file is written.
		run = run(".pc = $1000\nnop\n.error \"stop \" + \"here\"\n");
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("stop here\nat line 3, column 1 in prog.asm"));
		assertFalse(run.output, run.output.contains("Writing file"));
	}

	@Test
	public void assertsInValueAndCodeFormsAndTheSummary() throws Exception {
		AssemblerRun run = run(".pc = $1000\n.assert \"add\", 1+2, 3\n.assert \"bad\", 1+2, 4\n"
				+ ".assert \"code\", { jmp lbl }, { jmp $1003 }\n.assert \"badcode\", { lda #1 }, { lda #2 }\n"
				+ ".asserterror \"err\", List().get(lbl)\n.asserterror \"errcode\", { jmp ($1000),y }\n"
				+ ".asserterror \"noerr\", { nop }\n jmp lbl\nlbl: rts\n");
		// List().get(lbl) fails because lbl is $1003, which is 4099; bad, badcode and noerr fail,
		// giving 3 failures out of 7.
		String[] lines = {"  add=3.0 (3.0)", "  bad=3.0 (4.0) -- ERROR IN ASSERTION!!!",
				"  code -- OK. | 2000:4C,03,10", "  badcode -- FAILED! | 2000:A9,01  -- 2000:A9,02",
				"  err -- OK. | Index out of bound : 4099",
				"  errcode -- OK. | invalid adressingmode. 'jmp' doesn't support IZEROPAGEY mode",
				"  noerr -- FAILED!", "Made 7 asserts , 3 FAILED!"};
		for (String line : lines)
			assertTrue(run.output, run.output.contains(line + "\n"));
		// The assert bodies are assembled elsewhere: only the program's own bytes are written
		assertArrayEquals(new int[] {0x00, 0x10, 0x4c, 0x03, 0x10, 0x60}, run.prg());
	}

	@Test
	public void structConstructorAndFieldAccess() throws Exception {
		AssemblerRun run = run(".pc = $1000\n.struct Point { x, y }\n.var p = Point(1, 2)\n.eval p.y = 7\n"
				+ ".var q = Point()\n.eval q.x = 9\n.byte p.x, p.y, q.x\n.print p\n");
		assertArrayEquals(new int[] {0x00, 0x10, 0x01, 0x07, 0x09}, run.prg());
		assertTrue(run.output, run.output.contains("  Point-struct\n"));

		// Point() and Point(1, 2) are accepted, but one argument for two fields is not.
		run = run(".struct Point { x, y }\n.var p = Point(1)\n");
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("Invalid number of arguments for struct constructor"));
	}

	@Test
	public void libraryFunctionsAndValueMethods() throws Exception {
		AssemblerRun run = run(".pc = $1000\n.var l = List().add(1,2,3)\n.eval l.set(0, 10)\n.eval l.remove(1)\n"
				+ ".var h = Hashtable()\n.eval h.put(\"a\", 5)\n.var v = Vector(1,2,3)\n.var s = \"hello\"\n"
				+ ".byte round(sin(PI/2)*100), round(cos(PI)*-10), mod(17,5), floor(random()), l.get(0), l.get(1)\n"
				+ ".byte l.size(), h.get(\"a\"), v.X(Vector(4,5,6)).getX(), v*Vector(4,5,6), (v+v).getZ()\n"
				+ ".byte s.charAt(1), s.substring(1,3).size(), \"42\".asNumber()\n"
				+ ".print toHexString(255) + \" \" + toBinaryString(5,8) + \" \" + l + \" \" + h.keys() + \" \" + v\n");
		// The cross product of (1,2,3) and (4,5,6) has X -3, written as FD, and their dot product
		// is 32; set and remove leave the list as [10,3].
		assertArrayEquals(new int[] {0x00, 0x10, 100, 10, 2, 0, 10, 3, 2, 5, 0xfd, 32, 6, 0x45, 2, 42}, run.prg());
		assertTrue(run.output, run.output.contains("  ff 00000101 [10.0,3.0] [a] (1.0,2.0,3.0)\n"));
	}

	@Test
	public void fileValuesLoadAndCreateFiles() throws Exception {
		File dir = folder.getRoot();
		// C64FILE drops the load address, leaving six bytes; Data starts at offset 3, so
		// getCode(1) is 2 and getData(0) is $84.
		Files.write(new File(dir, "d.bin").toPath(), new byte[] {0x00, 0x20, 1, 2, 3, (byte) 0x84, 5, 6});
		// PSID header with load address 0, so the address is the first two data bytes
		byte[] sid = new byte[0x7c + 5];
		System.arraycopy("PSID".getBytes(), 0, sid, 0, 4);
		// PSID header fields are big-endian, here a data offset of $7C and an init address of
		// $1000; the data opens with the load address $1000, low byte first, leaving three bytes
		// that start with A9.
		sid[7] = 0x7c;
		sid[0x0a] = 0x10;
		sid[0x7d] = 0x10;
		sid[0x7e] = (byte) 0xa9;
		Files.write(new File(dir, "m.sid").toPath(), sid);
		// Black and white alternate: the default colour table maps black to 0 and white to 1
		BufferedImage image = new BufferedImage(8, 1, BufferedImage.TYPE_INT_RGB);
		// Odd pixels are white, so the first single-colour byte is 01010101, which is $55.
		for (int x = 1; x < 8; x += 2)
			image.setRGB(x, 0, 0xffffff);
		ImageIO.write(image, "png", new File(dir, "pic.png"));

		AssemblerRun run = run(".pc = $1000\n.var f = LoadBinary(\"d.bin\", \"C64FILE, Code=0, Data=3\")\n"
				+ ".var sid = LoadSid(\"m.sid\")\n.var pic = LoadPicture(\"pic.png\")\n"
				+ ".var out = createFile(\"out.txt\")\n.eval out.writeln(\"hello\")\n.eval out.writeln()\n"
				+ ".byte f.getSize(), f.getDataSize(), f.getCode(1), f.getData(0) >> 4, sid.size, sid.getData(0) >> 4\n"
				+ ".byte pic.width, pic.getSinglecolorByte(0,0)\n.word sid.location, sid.init\n", "-afo");
		// File bytes are 0-255
		assertArrayEquals(new int[] {0x00, 0x10, 6, 3, 2, 0x08, 3, 0x0a, 8, 0x55, 0x00, 0x10, 0x00, 0x10}, run.prg());
		// writeln ends each line with the platform separator, and an empty writeln adds a bare
		// one.
		String nl = System.lineSeparator();
		assertEquals("hello" + nl + nl, run.text("out.txt"));

		run = run(".byte LoadBinary(\"d.bin\").get(-3)\n");
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("index out of range : -3\nat line 1, column "));
	}

	@Test
	public void eastereggWritesTheBundledResource() throws Exception {
		// .easteregg writes easteregg.prg without adding bytes to the program.
		AssemblerRun run = run(".pc = $1000\nnop\n.easteregg\n");
		// The bundled resource is an empty placeholder
		assertArrayEquals(new byte[0], run.bytes("easteregg.prg"));
		assertArrayEquals(new int[] {0x00, 0x10, 0xea}, run.prg());
	}
}
