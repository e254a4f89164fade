package cml.kickass.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MemoryBlockTest {

	private MemoryBlock block(int start, String name, boolean virtual, int... bytes) {
		MemoryBlock block = new MemoryBlock(start, name, virtual);
		for (int b : bytes)
			block.addBytes(new byte[] { (byte) b }, null);
		return block;
	}

	@Test
	public void contentIsStartAddressAndBytes() {
		MemoryBlock block = block(0x2000, "a", false, 0xa9, 0x01);
		assertTrue(block.contentEquals(block(0x2000, "b", true, 0xa9, 0x01)));
		assertFalse(block.contentEquals(block(0x2001, "a", false, 0xa9, 0x01)));
		assertFalse(block.contentEquals(block(0x2000, "a", false, 0xa9, 0x02)));
		assertFalse(block.contentEquals(block(0x2000, "a", false, 0xa9)));
	}

}
