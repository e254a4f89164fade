package cml.kickass.misc;

import cml.kickass.exceptions.AsmError;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes the non-virtual memory blocks as one image, from the lowest start address to the highest
 * end address with gaps filled with zero. A .prg starts with the load address (low byte first); a
 * bin file holds the image only.
 */
public class C64File {
	/**
	 * Static, so the setting applies to every C64File written afterwards.
	 */
	private static boolean allowOverlap = false;
	private List<MemoryBlock> memoryBlocks;

	/**
	 * Set by -aom. When true, overlapping blocks are no error and a later block's bytes win.
	 */
	public static void allowOverlappingMemoryBlocks(boolean allow) {
		allowOverlap = allow;
	}

	public C64File(List<MemoryBlock> memoryBlocks) {
		this.memoryBlocks = memoryBlocks;
	}

	/**
	 * With no non-virtual bytes at all, the file is written empty.
	 */
	public void writeFile(String filename, boolean binFile) throws IOException {
		// Starts at the extremes so the first real block sets both. When no block counts, start
		// stays above end.
		int start = Integer.MAX_VALUE, end = Integer.MIN_VALUE;
		for (int i = 0; i < memoryBlocks.size(); i++) {
			MemoryBlock mb = memoryBlocks.get(i);
			// Blocks without bytes neither move the load address nor overlap anything.
			if (mb.isVirtual() || mb.getSize() == 0) continue;
			start = Math.min(start, mb.getStartAdress());
			end = Math.max(end, mb.getStartAdress() + mb.getSize());
			// Each block is checked only against earlier ones, so every pair is tested once.
			for (int j = 0; j < i && !allowOverlap; j++) {
				MemoryBlock other = memoryBlocks.get(j);
				// Ranges are half-open, [start, start + size), so blocks that only touch, like
				// $1000-$10ff and $1100-$11ff, don't overlap.
				if (!other.isVirtual() && other.getStartAdress() < mb.getStartAdress() + mb.getSize()
						&& mb.getStartAdress() < other.getStartAdress() + other.getSize()) {
					throw new AsmError("The memory block " + describe(mb) + " overlaps the memory block " + describe(other), null);
				}
			}
		}

		// Example: 16 bytes at $0801 and 4 bytes at $1000 give $1004 - $0801 = 2051 bytes, with
		// the gap filled with zeros.
		byte[] image = new byte[(start > end) ? 0 : end - start];
		// Source order, so with -aom the later block overwrites the earlier one.
		for (MemoryBlock mb : memoryBlocks) {
			if (!mb.isVirtual() && mb.getSize() > 0) System.arraycopy(mb.getMemory(), 0, image, mb.getStartAdress() - start, mb.getSize());
		}

		try (OutputStream out = new FileOutputStream(filename)) {
			if (!binFile && image.length > 0) {
				// $0801 is written as 0x01, 0x08. An empty image gets no load address.
				out.write(start & 0xff);
				out.write((start >> 8) & 0xff);
			}
			out.write(image);
		}
	}

	private static String describe(MemoryBlock mb) {
		// The end address is inclusive: 256 bytes at $1000 show as $1000-$10ff.
		return String.format("'%s' ($%04x-$%04x)", mb.getName(), mb.getStartAdress(), mb.getStartAdress() + mb.getSize() - 1);
	}
}
