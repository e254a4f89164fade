/*
 * Base for nodes whose output is already fixed: each instance may hold a FunctionSideOutput
 * captured while its directive was evaluated. On every parse it passes that side output to
 * parseSideOutput. On delivery it forwards the side output's stream entries to an OutputReciever
 * before any subclass output. The node counts as finished, keeps no per-pass state and rejects use
 * in function mode.
 */
package cml.kickass.asmnode.output;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.asmnode.output.reciever.OutputStreamType;
import cml.kickass.exceptions.AsmError;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.FunctionSideOutput;
import cml.tools.tuples.Triple;

public abstract class AsmOutput extends AsmNode {
    /**
     * Null when no side output was captured; deliverOutput then sends nothing from here.
     */
    private FunctionSideOutput sideEffectOutput = null;

    protected AsmOutput() {

    }

    public AsmNode preParse(EvaluationState state) {
        return this;
    }

    @Override
    public AsmNode registerMetaDefinitions(EvaluationState state) {
        return this;
    }

    @Override
    public AsmNode copy() {
        return this;
    }

    protected AsmOutput(FunctionSideOutput sideEffects) {
        sideEffectOutput = sideEffects;
    }

    public boolean isFinished() {
        return true;
    }

    public AsmNode parse(EvaluationState state) {
        parseSideOutput(sideEffectOutput, state);
        return this;
    }

    public void functionParse(EvaluationState state) {
        throw new AsmError("This directive cannot be used in functions/functionmode", null);
    }

    public void deliverOutput(OutputReciever reciever) {
        if (sideEffectOutput == null)
            return;
        for (Triple<OutputStreamType, String, Object> output : sideEffectOutput.getStreamOutput()) {
            reciever.addToStream(output.getA(), output.getB(), output.getC());
        }
    }

}
