/*
 * Starts a new memory block at an evaluated address. parse refuses to run inside a pseudopc
 * region, evaluates the start address and sets the memory position to it. It then becomes a
 * StartOfMemoryBlockOutput carrying the address, name and virtual flag. An address that cannot be
 * evaluated yet makes the node invalidate the PC and stay for a later pass.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.StartOfMemoryBlockOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public class MemoryBlockDirective extends AsmDirective {
    private ExprNode startAddressExpr;
    private String virtualStr;
    private String name;

    public MemoryBlockDirective(ExprNode startAddress, String name, String virtualStr,
        DebugInfo debug) {
    	super(debug);
	startAddressExpr = startAddress;
	this.virtualStr = virtualStr;
	this.name = (name == null) ? "Unnamed" : name;
    }
    
    @Override
    public AsmNode copy() {
    	return this;
    }

    @Override
    public AsmNode parse(EvaluationState state) {
    	if (state.getPseudoPcMode()) {
    		throw new AsmError("You cant define a memoryblock inside the scope of a pseudopc directive", this.debug);
    	}
    	state.clearFunctionSideOutput();

    	// Get the start-address
        Value addressValue = startAddressExpr.evaluate(state);
        if (addressValue.isInvalid()) {
            return this.invalidatePcAndReturnThis(state);
        }
        int address = addressValue.getInt(debug);

        // Figure out the virtual mode
        boolean virtual;
        // Only the exact, case-sensitive string "virtual" marks the block as virtual. null means a
        // normal block, and any other word is an error.
        if (this.virtualStr == null) {
            virtual = false;
        } else if (this.virtualStr.equals("virtual")) {
            virtual = true;
        } else {
            throw new AsmError("Invalid argument: " + this.virtualStr, debug);
        }

        // Reset the PC and make the memoryBlock
        state.setMemoryPosition(address);
        // If a function error occurred during evaluation, the node is kept even though the PC has
        // already been set to the address.
        return (state.getErrrorDuringFunctionEvaluation()) ? this :
            new StartOfMemoryBlockOutput(address, name, virtual, state.getFunctionSideOutput());
    }
}
