/*
 * Fills memory with a computed byte sequence from a count and a value expression. Pass 2 checks
 * the argument count and reserves count bytes. Pass 3 evaluates the value expression once per
 * position, with a variable i bound to that position, and keeps the low byte of each result.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.Scope;
import cml.kickass.state.StdScope;
import cml.kickass.values.NullValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;

import java.util.ArrayList;

public class FillDirective implements AsmDirective {
	private ArrayList<ExprNode> arguments;
	private DebugInfo debug;

	public FillDirective(ArrayList<ExprNode> arguments, DebugInfo debug) {
		this.debug = debug;
		this.arguments = arguments;
	}

	@Override
	public AsmDirective deepClone() {
		return new FillDirective(arguments, debug);
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
		// Pass 3 reads both arguments without checking, relying on this check having run first.
		if (arguments.size() != 2) {
			throw new AsmError("Invalid number of arguemnts", debug);
		}
		int size = arguments.get(0).evaluate(state, debug).getInt(debug);
		state.increaseCurrentMemoryPosition(size);
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		ExprNode valueExpr = arguments.get(1);
		int size = arguments.get(0).evaluate(state, debug).getInt(debug);

		// A child scope holds i so an outer variable of the same name is not overwritten; the
		// current scope is switched back to the parent after the loop.
		Scope iterScope = new StdScope(state.getCurrentScope());
		iterScope.resetBeforePass();
		state.setCurrentScope(iterScope);

		iterScope.reserveVariable("i", new NullValue(), debug);
		byte[] bytes = new byte[size];

		for (int i = 0; i < size; i++) {
			Value iArg[] = new Value[] { new NumberValue(i) };
			iterScope.getId("i", debug).callFunction("=", iArg, debug);

			Value value = valueExpr.evaluate(state, debug);
			// Only the low 8 bits are kept: a count of 3 with value i*2 gives 0x00, 0x02, 0x04,
			// and a result of 0x102 would give 0x02.
			bytes[i] = (byte) (value.getInt(debug) & 0xFF);
		}
		state.addByteCode(bytes);
		state.setCurrentScope(iterScope.getParrent());
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError("This directive may not be placed in a function", debug);
	}
}
