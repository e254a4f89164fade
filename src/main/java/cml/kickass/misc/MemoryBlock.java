package cml.kickass.misc;

import cml.kickass.lexvalues.DebugInfo;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * A block of assembled bytes from a start address.
 */
public class MemoryBlock {
	private int startAdress;
	private String name;
	private boolean virtual;
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public MemoryBlock(int startAdress, String name, boolean virtual) {
		this.startAdress = startAdress;
		this.name = name;
		this.virtual = virtual;
	}

	/**
	 * Appends the bytes at the end of the block.
	 */
	public void addBytes(byte[] newBytes, DebugInfo debug) {
		bytes.write(newBytes, 0, newBytes.length);
	}

	public int getStartAdress() {
		return startAdress;
	}

	public int getSize() {
		// The number of bytes appended so far, so the last address is start + size - 1.
		return bytes.size();
	}

	public boolean isVirtual() {
		return virtual;
	}

	public String getName() {
		return name;
	}

	public byte[] getMemory() {
		// ByteArrayOutputStream.toByteArray returns a new array on each call, so changing it
		// leaves the block unchanged.
		return bytes.toByteArray();
	}

	/**
	 * Same start address and same bytes; name and virtual flag don't count.
	 */
	public boolean contentEquals(MemoryBlock other) {
		// This copies the bytes of both blocks on every call; a null other throws
		// NullPointerException.
		return startAdress == other.startAdress && Arrays.equals(getMemory(), other.getMemory());
	}

}
