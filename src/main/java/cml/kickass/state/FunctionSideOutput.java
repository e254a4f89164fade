/*
 * Collects what a function evaluation produced beyond its value: an ordered list of side effects
 * and an ordered list of stream outputs, each a (stream type, id, value) triple. EvaluationState
 * creates one lazily and appends to it; the getters return the live lists, not copies, so callers
 * see and can change the recorded entries.
 */
package cml.kickass.state;

import cml.kickass.asmnode.output.reciever.OutputStreamType;
import cml.kickass.sideeffect.SideEffect;
import cml.tools.tuples.Triple;

import java.util.ArrayList;
import java.util.List;

public class FunctionSideOutput {
	private List<SideEffect> sideEffects;
	private List<Triple<OutputStreamType, String, Object>> streamOutput;
	
	public FunctionSideOutput() {
		this.sideEffects = new ArrayList<>();
		this.streamOutput = new ArrayList<>();
	}

	public List<SideEffect> getSideEffects() {
		return sideEffects;
	}

	public void addSideEffect(SideEffect sideEffect) {
		sideEffects.add(sideEffect);
	}
	
	public List<Triple<OutputStreamType, String, Object>> getStreamOutput() {
		return streamOutput;
	}

	public void addStreamOutput(OutputStreamType type, String id, Object value) {
		streamOutput.add(new Triple<OutputStreamType, String, Object>(type, id, value));
	}	
}
