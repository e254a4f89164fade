/*
 * Starts a new memory block at an address given by an expression. Pass 2 moves the current memory
 * position to that address, so following labels are placed from there. Pass 3 evaluates the
 * address again and opens a named block there, flagged virtual or not.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

/**
 * Implements the memory block 
 */
public class MemoryBlockDirective implements AsmDirective {

    private DebugInfo debug;

    private ExprNode startAddressExpr;

    private String virtualStr;

    private String name;

    public MemoryBlockDirective(ExprNode startAddress, String name, String virtualStr, DebugInfo debug) {
        this.startAddressExpr = startAddress;
        this.debug = debug;
        this.virtualStr = virtualStr;

        // A missing name becomes "Unnamed", so every block carries a name.
        this.name = (name == null) ? "Unnamed" : name;
    }

    public AsmDirective deepClone() {
        return new MemoryBlockDirective(startAddressExpr, name, virtualStr, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        // Empty
    }

    public void parse1(EvaluationState state) throws AsmException {
        // Empty
    }

    public void parse2(EvaluationState state) throws AsmException {
        int startAddress = startAddressExpr.evaluate(state, debug).getInt(debug);

        state.setCurrentMemoryPosition(startAddress);
    }

    public void parse3(EvaluationState state) throws AsmException {

        int startAddress = startAddressExpr.evaluate(state, debug).getInt(debug);

        // The address is recomputed rather than kept from pass 2, so it reflects the values
        // available in pass 3.
        state.insertNewMemoryBlock(startAddress, name, isVirtual());
    }

    public void evaluate(EvaluationState state) throws AsmException {
        throw new AsmError("This directive may not be placed in a function", debug);
    }

    /**
     * Only a null argument or the exact, case-sensitive word "virtual" is accepted, and anything
     * else fails. Since this is only called from parse3, such an error surfaces in pass 3.
     */
    private boolean isVirtual() throws AsmError {

        if (virtualStr == null) {
            return false;
        } else if (virtualStr.equals("virtual")) {
            return true;
        } else {
            throw new AsmError("Invalid argument: " + virtualStr, debug);
        }
    }
}
