package cml.kickass.asmnode.output.reciever;

import cml.kickass.misc.MemoryBlock;

import java.util.List;

/**
 * Receives the output of the assembled node tree: bytes in memory blocks and text streams.
 */
public interface OutputReciever {

	public void addAssembledBytes(byte[] bytes);

	/**
	 * A block started with virtual set is left out of the file written by C64File.
	 */
	public void startNewMemoryBlock(int address, String name, boolean virtual);

	public void addToStream(OutputStreamType type, String id, Object value);

	public boolean codeIsEqual(OutputReciever other);

	public List<MemoryBlock> getMemoryBlocks();

}
