/*
 * Keeps the chain of call sites as debug positions, pushed and popped around calls, and renders
 * them as a trace from the present position outward.
 */
package cml.kickass.state;

import cml.kickass.lexvalues.DebugInfo;

import java.util.Stack;

public class CallStack {
	private Stack<DebugInfo> stack = new Stack<DebugInfo>();
	public CallStack() {
		stack.ensureCapacity(200);
	}

	public int getStackSize() {
		return stack.size();
	}

	public DebugInfo pop() {
		return stack.pop();
	}

	public void push(DebugInfo debug) {
		stack.push(debug);
	}

	/**
	 * Pops until at most depth entries remain; a depth at or above the current size leaves the
	 * stack unchanged.
	 */
	public void popTilDepth(int depth) {
		while (stack.size()>depth)
			stack.pop();
	}

	public String getTrace(DebugInfo presentPosition) {
		String newln = System.getProperties().getProperty("line.separator");

		StringBuffer sb = new StringBuffer();
		sb.append(presentPosition.getPositionString());
		sb.append(newln);

		int startI = stack.size()-1;

		// Walks from the top down, so with two entries the trace shows the present position, then
		// "called" with the newer entry, then "called" with the older one.
		for (int i=startI; i>=0; i--) {
			sb.append("called ");
			sb.append(stack.get(i).getPositionString());
			sb.append(newln);
		}

		return sb.toString();
	}
}
