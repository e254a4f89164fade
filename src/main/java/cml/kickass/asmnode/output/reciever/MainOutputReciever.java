/*
 * Collects delivered output. Bytes go into an ordered list of memory blocks, console stream
 * entries go to a shared log with a two-space indent, and file stream entries go to writers opened
 * lazily per file id. finish belongs at the end: it closes the writers and reports each file id as
 * written or blocked, depending on allowFileOutput.
 */
package cml.kickass.asmnode.output.reciever;

import cml.kickass.exceptions.AsmError;
import cml.kickass.misc.MemoryBlock;
import cml.log.Log;

import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainOutputReciever implements OutputReciever {

	private static Log output = new Log("");
	private boolean allowFileOutput = false;
	/**
	 * Put in the map for ids whose files are blocked, so finish can still list them; nothing is
	 * written to it.
	 */
	private Writer dummyWriter = new StringWriter();

	private Map<String, Writer> fileOutStreams = new HashMap<>();
	private int defaultMemoryPos;
	private List<MemoryBlock> memoryBlocks = new ArrayList<>();

	public MainOutputReciever(int defaultMemoryPosition, boolean allowFileOutput) {
		this.defaultMemoryPos = defaultMemoryPosition;
		this.allowFileOutput = allowFileOutput;
	}

	@Override
	public void addAssembledBytes(byte[] bytes) {
		getCurrentMemoryBlock().addBytes(bytes, null);
	}

	@Override
	public void startNewMemoryBlock(int address, String name, boolean virtual) {
		memoryBlocks.add(new MemoryBlock(address, name, virtual));
	}

	public List<MemoryBlock> getMemoryBlocks() {
		return memoryBlocks;
	}

	@Override
	public void addToStream(OutputStreamType type, String id, Object value) {
		if (type == OutputStreamType.CONSOLE) {
			output.println("  " + value);
		} else if (type == OutputStreamType.FILE) {
			addToFileStream(id, value);
		}
	}

	private void addToFileStream(String id, Object value) {
		Writer out = fileOutStreams.get(id);
		if (out == null) {
			// When file output is off, the id is only recorded, and later writes for it stop at
			// the check below.
			if (!allowFileOutput) {
				fileOutStreams.put(id, dummyWriter);
				return;
			}
			try {
				out = new FileWriter(id);
			} catch (Exception ex) {
				throw new AsmError("Unable to create the file " + id, null);
			}
			fileOutStreams.put(id, out);
		}
		if (!allowFileOutput)
			return;

		try {
			// A value that is not a String fails the cast here and is reported as a write error.
			out.write((String) value);
		} catch (Exception ex) {
			throw new AsmError("Error while writing to file " + id, null);
		}

	}

	/**
	 * Bytes arriving before any block was started go into a block named unnamed at the default
	 * position; later bytes go to the most recently started block.
	 */
	private MemoryBlock getCurrentMemoryBlock() {
		if (memoryBlocks.isEmpty())
			startNewMemoryBlock(defaultMemoryPos, "unnamed", false);
		return memoryBlocks.get(memoryBlocks.size() - 1);
	}

	@Override
	public boolean codeIsEqual(OutputReciever other) {
		List<MemoryBlock> otherMemoryBlocks = other.getMemoryBlocks();
		// Blocks are compared pairwise by position; two receivers with no blocks are equal.
		if (memoryBlocks.size() != otherMemoryBlocks.size())
			return false;
		for (int i = 0; i < memoryBlocks.size(); i++) {
			MemoryBlock block1 = memoryBlocks.get(i);
			MemoryBlock block2 = otherMemoryBlocks.get(i);
			if (!block1.contentEquals(block2))
				return false;
		}
		return true;
	}

	private void closeStreams() {
		for (Writer fw : fileOutStreams.values())
			try {
				fw.close();
			} catch (Exception e) {
			}
	}

	public void finish() {
		closeStreams();

		if (fileOutStreams.isEmpty())
			return;

		if (!allowFileOutput)
			output.warn(
					"Warning! For security reasons Kick Assembler can't create/overwrite user defined files unless you use the -afo switch (Allow file creation)");

		String prefix = allowFileOutput ? "Wrote file: " : "Blocked file: ";
		for (String id : fileOutStreams.keySet()) {
			output.println(prefix + id);
		}
	}

}
