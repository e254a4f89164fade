/*
 * Holds a sequence of child nodes and runs each pass over them in order, storing each child's
 * returned replacement back in its slot. The finished flag is cached. Parse and preParse recompute
 * it from the children they just processed, while isFinished computes it from the children only
 * when no pass has set it yet.
 */
package cml.kickass.asmnode.metanodes;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.state.EvaluationState;

import java.util.ArrayList;
import java.util.List;

public class AsmNodeList extends AsmNode{

	private List<AsmNode> list;
	/**
	 * Null means not yet known; once set, isFinished returns the stored value without asking the
	 * children again.
	 */
	private Boolean isFinished = null;

	public AsmNodeList(){
		list = new ArrayList<AsmNode>();
	}

	public AsmNodeList(List<AsmNode> list){
		this.list = list;
	}

	public List<AsmNode> getValues(){
		return list;
	}


	public void add(AsmNode node) {
		list.add(node);
	}

	@Override
	public boolean isFinished() {
		if(isFinished == null) {
			boolean newIsFinished = true;
			for(AsmNode node : list)
				newIsFinished &= node.isFinished();
			isFinished = newIsFinished;
		}
		return isFinished;
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		boolean finished = true;
		int size = list.size();
		for(int i = 0; i < size; i++) {
			AsmNode newNode = list.get(i).parse(state);
			list.set(i, newNode);
			// Short-circuits: after one unfinished child, later children are still parsed but no
			// longer asked whether they are finished.
			finished = finished && newNode.isFinished();
		}
		
		isFinished = finished;
		return this;
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		boolean finished = true;
		for(int i = 0; i < list.size(); i++) {
			AsmNode newNode = list.get(i).preParse(state);
			list.set(i, newNode);
			finished = finished && newNode.isFinished();
		}
		isFinished = finished;
		return this;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) {
		// Unlike the two parse passes, this pass leaves the cached finished flag as it is.
		for(int i = 0; i < list.size(); i++) {
			AsmNode newNode = list.get(i).registerMetaDefinitions(state);
			list.set(i, newNode);
		}
		return this;
	}

	@Override
	public AsmNode copy() {
		ArrayList<AsmNode> newList = new ArrayList<>();
		newList.ensureCapacity(list.size());
		
		for(AsmNode node : list)
			newList.add(node.copy());

		return new AsmNodeList(newList);
	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
		for(AsmNode node : list)
			node.deliverOutput(reciever);
	}

	@Override
	public String toString() {
		return "AsmNodeList";
	}

	@Override
	public void functionParse(EvaluationState state) {
		for(AsmNode node: list)
			node.functionParse(state);
	}
}
