/*
 * Emits a list of values, each as a fixed number of bytes. Pass 2 reserves datasize times the item
 * count, and pass 3 writes exactly that many bytes, so addresses after the block agree between
 * passes.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.ArrayList;

public class DataBlockDirective implements AsmDirective {
	private int datasize;
	private ArrayList<ExprNode> datalist;
	private DebugInfo debug;

	public DataBlockDirective(int datasize, ArrayList<ExprNode> datalist, DebugInfo debug) {
		this.datasize = datasize;
		this.datalist = datalist;
		this.debug = debug;
	}

	@Override
	public AsmDirective deepClone() {
		return new DataBlockDirective(datasize, datalist, debug);
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
		state.increaseCurrentMemoryPosition(datasize * datalist.size());
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		byte[] res = new byte[datasize * datalist.size()];
		int p = 0;
		for (ExprNode node : datalist) {
			int data = node.evaluate(state, debug).getInt(debug);
			// Little-endian: with datasize 2, 0x1234 becomes 0x34 then 0x12. Bits beyond datasize
			// bytes are dropped, and the arithmetic shift makes -1 give 0xFF 0xFF.
			for (int i = 0; i < datasize; i++) {
				res[p++] = (byte) (data & 0xFF);
				data = data >> 8;
			}
		}
		state.addByteCode(res);
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
		throw new AsmError("This directive may not be placed in a function", debug);
	}
}
