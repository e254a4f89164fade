/*
 * Pairs an addressing mode with its operand value and turns them into operand bytes. The
 * instruction assembler may first mark the mode relative or shrink it to zero page. getValue then
 * encodes the value in as many little-endian bytes as the mode's size.
 */
package cml.kickass.misc;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;
import cml.log.Log;

public class Argument {
	@SuppressWarnings("unused")
	private static final Log log = new Log("AssertDirective");

	private int type;
	private Value value;

	public Argument(int type, Value value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Value getValue() {
		return value;
	}

	public int getSize() {
		return ArgTypes.getSize(getType());
	}

	public void reduceMemToZeropage(EvaluationState state, DebugInfo debug) throws AsmException {
		// Only the three absolute modes have zero page forms here; every other mode is left as it
		// is.
		if (getType() != ArgTypes.ABSOLUTE && getType() != ArgTypes.ABSOLUTEX && getType() != ArgTypes.ABSOLUTEY) {
			return;
		}
		int argValue;
		try {
			// If the value cannot yet be read as an int, the mode stays absolute.
			argValue = value.getInt(debug);
		} catch (AsmException ae) {
			// maybe we cannot reduce to zero page as there is no value.
			return;
		}

		if (argValue >= 0x100) {
			return;
		}
		switch (type) {
			case ArgTypes.ABSOLUTE:
				type = ArgTypes.ZEROPAGE;
				break;
			case ArgTypes.ABSOLUTEX:
				type = ArgTypes.ZEROPAGEX;
				break;
			case ArgTypes.ABSOLUTEY:
				type = ArgTypes.ZEROPAGEY;
				break;

		}
	}

	public void setToRelative() {
		if (type != ArgTypes.ABSOLUTE) {
			// We can only change the type if the type is absolut.
			// This is because other modes cannot be relative - especial indirect must use absolute argument value!
			return;
		}
		type = ArgTypes.RELATIVE;
	}

	public byte[] getValue(EvaluationState state, DebugInfo debug) throws AsmException {
		if (type == ArgTypes.NONE)
			return new byte[0];
		int ivalue = value.getInt(debug);
		if (type == ArgTypes.RELATIVE) {
			int cmdLength = 2;
			// The offset is measured from the end of a 2-byte branch: target 0x1010 at position
			// 0x1000 gives 0x1010 - 0x1002 = 14.
			ivalue = ivalue - (state.getMemoryPosition() + cmdLength);
			if (ivalue < -128 || 127 < ivalue) {
				throw new AsmError("ERROR - relative address is illegal (the jump distance i to far!)", debug);
			}
		}
		int size = getSize();

		byte[] res = new byte[size];
		// Low byte first; a relative offset of -2 becomes the single byte 0xFE.
		for (int i = 0; i < size; i++) {
			res[i] = (byte) (ivalue & 0xFF);
			ivalue = ivalue >> 8;
		}
		return res;
	}
}
