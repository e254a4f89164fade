/*
 * Shared node with no side output and nothing to deliver, used where a construct yields no code.
 */
package cml.kickass.asmnode.output;

import cml.kickass.asmnode.output.reciever.OutputReciever;

public class EmptyOutput extends AsmOutput {
    public static EmptyOutput instance = new EmptyOutput();

    private EmptyOutput() {

    }

    @Override
    public void deliverOutput(OutputReciever reciever) {
    }

    @Override
    public String toString() {
        return "EmptyOutput";
    }

}
