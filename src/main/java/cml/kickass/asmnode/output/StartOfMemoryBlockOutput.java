/*
 * Marks where a new memory block begins. On delivery the captured stream entries go out first,
 * then the receiver opens the block, so bytes delivered afterwards land in it.
 */
package cml.kickass.asmnode.output;

import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.state.FunctionSideOutput;

public class StartOfMemoryBlockOutput extends AsmOutput {
	private int startAddress;
	private String name;
	private boolean virtual;

	public StartOfMemoryBlockOutput(int startAddress, String name, boolean isVirtual, FunctionSideOutput sideEffects) {
		super(sideEffects);
		this.startAddress = startAddress;
		this.name = name;
		this.virtual = isVirtual;
	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
		super.deliverOutput(reciever);
		reciever.startNewMemoryBlock(startAddress, name, virtual);
	}

	@Override
	public String toString() {
		return "StartOfMemoryBlockOutput";
	}

}
