/*
 * Carries a fixed block of assembled bytes; delivery replays the captured stream entries first and
 * then appends the bytes to the receiver's current memory block.
 */
package cml.kickass.asmnode.output;

import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.state.FunctionSideOutput;

public class ByteOutput extends AsmOutput {
	private byte[] bytes;

	public ByteOutput(byte[] bytes, FunctionSideOutput sideEffects) {
		super(sideEffects);
		this.bytes = bytes;

	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
		super.deliverOutput(reciever);
		reciever.addAssembledBytes(bytes);
	}

	@Override
	public String toString() {
		return "ByteOutput";
	}

}
