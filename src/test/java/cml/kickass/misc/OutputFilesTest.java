/*
 * Writes MemoryBlocks with C64File, and a scope tree of labels with ViceSymbolFile and SymbolFile,
 * into a temporary folder. Each file is read back to check its bytes or lines. The last test runs
 * AssemblerRun twice in the same folder: the first run writes a symbol file, and the second run
 * imports it.
 */
package cml.kickass.misc;

import static org.junit.Assert.*;

import cml.kickass.AssemblerRun;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.values.LabelReferenceValue;
import cml.kickass.values.NameSpaceValue;
import cml.kickass.values.NumberValue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OutputFilesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static MemoryBlock block(int start, String name, boolean virtual, int... bytes) {
		MemoryBlock mb = new MemoryBlock(start, name, virtual);
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
		// The ints are narrowed to bytes, so values above 0x7f wrap to negative bytes, and the
		// bytes are added to the block as one run.
		mb.addBytes(b, null);
		return mb;
	}

	private byte[] write(List<MemoryBlock> blocks, boolean binFile) throws Exception {
		File f = tmp.newFile();
		// With binFile false the output is a prg. With binFile true it is the bare memory image.
		new C64File(blocks).writeFile(f.getPath(), binFile);
		return Files.readAllBytes(f.toPath());
	}

	@Test
	public void prgAndBinFillGapsAndSkipVirtualBlocks() throws Exception {
		// Source order differs from address order; the virtual block overlaps but is not written.
		List<MemoryBlock> blocks = Arrays.asList(block(0x1004, "data", false, 0xaa, 0xbb),
				block(0x1001, "code", false, 0xa9, 0x01), block(0x1000, "vars", true, 1, 2, 3, 4, 5, 6));
		// The image starts at the lowest non-virtual block, $1001, and ends at $1005. The gap at
		// $1003 is filled with 0, and the virtual block at $1000 is left out.
		byte[] image = { (byte) 0xa9, 0x01, 0, (byte) 0xaa, (byte) 0xbb };
		// The prg is prefixed with the start address $1001, written low byte first as 01 10.
		byte[] prg = { 0x01, 0x10, (byte) 0xa9, 0x01, 0, (byte) 0xaa, (byte) 0xbb };
		assertArrayEquals(prg, write(blocks, false));
		assertArrayEquals(image, write(blocks, true));
	}

	private static LabelReferenceValue label(Scope scope, String name, LabelReferenceValue label, int value) {
		// As LabelDirective and ScopeNode do: put the symbol, then resolve it to its address.
		scope.getSymbols().put(name, label);
		// A negative value leaves the label unresolved.
		if (value >= 0) label.setResolvedLabelValue(new NumberValue(value), null, null);
		return label;
	}

	@Test
	public void symbolFilesListLabelsAndNamespaces() throws Exception {
		Scope root = new StdScope(null, false);
		label(root, "start", new LabelReferenceValue(), 0x1000);
		label(root, "later", new LabelReferenceValue(), -1); // still invalid: skipped
		// The label in the anonymous scope does not appear in either file.
		label(new StdScope(root, true), "hidden", new LabelReferenceValue(), 0x1001); // anonymous scope
		// With false, the namespace gets no address and is written as ".namespace ns {". "lbl",
		// made with true and resolved to $1010, is written as a label with a block.
		NameSpaceValue ns = (NameSpaceValue) label(root, "ns", new NameSpaceValue("ns", false), -1);
		ns.setScope(new StdScope("ns", root, true));
		label(ns.getScope(), "loop", new LabelReferenceValue(), 0x1005);
		NameSpaceValue lbl = (NameSpaceValue) label(root, "lbl", new NameSpaceValue("lbl", true), 0x1010);
		lbl.setScope(new StdScope("lbl", root, true));
		label(lbl.getScope(), "x", new LabelReferenceValue(), 0x1012);

		File vs = tmp.newFile(), sym = tmp.newFile();
		new ViceSymbolFile(root).writeFile(vs.getPath());
		new SymbolFile(root).writeFile(sym.getPath());
		// The Vice file prints each resolved label as "al C:" plus its hex address and its dotted
		// scope path. Here both files list entries by name, not in the order they were put.
		assertEquals(Arrays.asList("al C:1010 .lbl", "al C:1012 .lbl.x", "al C:1005 .ns.loop", "al C:1000 .start"),
				Files.readAllLines(vs.toPath()));
		assertEquals(Arrays.asList(".label lbl=$1010 {", "\t.label x=$1012", "}", ".namespace ns {", "\t.label loop=$1005", "}",
				".label start=$1000"), Files.readAllLines(sym.toPath()));
	}

	@Test
	public void symbolFileIsReadBackByImportSource() throws Exception {
		// The first run writes prog.sym into the folder that the second run reads from.
		AssemblerRun.assemble(tmp.getRoot(), ".pc = $1000\nstart: nop\n.namespace ns {\nloop: jmp loop\n}\n", "-symbolfile");
		AssemblerRun run = AssemblerRun.assemble(tmp.getRoot(), ".import source \"prog.sym\"\n.word start, ns.loop\n", "-binfile");
		// .word stores addresses low byte first. start is $1000, and ns.loop is $1001 because nop
		// takes one byte.
		assertArrayEquals(run.output, new byte[] { 0x00, 0x10, 0x01, 0x10 }, run.bytes("prog.bin"));
	}
}
