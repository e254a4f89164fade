/*
 * Emits a block of bytes for a fill directive. The first argument gives the byte count, and the
 * second is evaluated once per byte with a temporary variable i bound to that byte's index. parse
 * evaluates the size, opens a child scope holding i and fills the array. It then restores the
 * parent scope and advances the memory position by the size. If a function error was recorded
 * during evaluation, the directive returns itself so it can be tried again; otherwise it becomes a
 * ByteOutput carrying the bytes and the collected side output.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.ByteOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.values.NullValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;
import cml.kickass.values.VariableReferenceValue;

import java.util.ArrayList;

public class FillDirective extends AsmDirective {
    private ArrayList<ExprNode> arguments;

    @Override
    public AsmNode copy() {
        return this;
    }

    public FillDirective(ArrayList<ExprNode> arguments,
            DebugInfo debug) {
        super(debug);
        this.arguments = arguments;
    }

    @Override
    public AsmNode parse(EvaluationState state) {
        // Clearing first means that only the side output produced by this directive's own
        // evaluations is attached to the resulting ByteOutput.
        state.clearFunctionSideOutput();
        if (this.arguments.size() != 2) {
            throw new AsmError("Invalid number of arguemnts", debug);
        }
        ExprNode sizeExpr = this.arguments.get(0);
        ExprNode valueExpr = this.arguments.get(1);

        Value sizeValue = sizeExpr.evaluate(state);
        if (sizeValue.isInvalid()) {
            throw new AsmError("You must be able to determine the size argument en first pass", debug);
        }
        int size = sizeValue.getInt(debug);
        if (size < 0) {
            throw new AsmError("The size of a fill directive cant be negative. Size=" + size, debug);
        }

        // Make iterator variable 'i'
        Scope iterScope = new StdScope(state.getCurrentScope(), true);
        state.setCurrentScope(iterScope);
        // One reference is created and reassigned for every byte, so valueExpr sees i = 0, 1, ...,
        // size-1 in turn.
        SymbolScopeValue iReference = new VariableReferenceValue(NullValue.instance);
        iterScope.getSymbols().put("i", iReference);

        // Populate the bytes
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            iReference.setWithoutSideEffect(new NumberValue(i));
            Value value = valueExpr.evaluate(state);
            // An invalid value leaves that byte at 0. Otherwise only the low 8 bits are kept: for
            // example, 300 & 0xff gives 44, and -1 gives 0xff.
            if (!value.isInvalid()) {
                bytes[i] = (byte) (value.getInt(this.debug) & 0xff);
            }
        }
        
        // Restoring the parent scope keeps i out of later directives. The position advances by the
        // full size even when some bytes were invalid.
        state.setCurrentScope(iterScope.getParrent());
        state.increaseMemoryPosition(size);
        
        boolean error = state.getErrrorDuringFunctionEvaluation();
        return (error) ? this : new ByteOutput(bytes, state.getFunctionSideOutput());
    }
}
