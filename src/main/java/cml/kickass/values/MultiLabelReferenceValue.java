/*
 * A reference that owns several label references and forwards value reads and writes to the one
 * chosen by multiLabelIndex. addMultiLabel appends labels and returns each one's position. The
 * index starts at -1 and initBeforeParse resets it to -1, so it must be set to a valid position
 * before any forwarding call. setMultiLabelIndex records a side effect in the state; the
 * WithoutSideEffect variant does not.
 */
package cml.kickass.values;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.sideeffect.SESetMultiLabelIndex;
import cml.kickass.state.EvaluationState;

import java.util.ArrayList;
import java.util.List;

public class MultiLabelReferenceValue extends ReferenceValue
{
	int multiLabelIndex = -1;
	private List<LabelReferenceValue> labels = new ArrayList<LabelReferenceValue>();

	public MultiLabelReferenceValue()
	{
		super(NumberValue.invalid);
	}

	public int getMultiLabelIndex()
	{
		return multiLabelIndex;
	}
	public int getNoOfMultiLabels()
	{
		return labels.size();
	}
	
	/**
	 * Returns the new label's position: 0 for the first, 1 for the second.
	 */
	public int addMultiLabel()
	{
		labels.add(new LabelReferenceValue());
		return labels.size()-1;
	}
	
	public void setMultiLabelIndex(int i, EvaluationState state)
	{
		multiLabelIndex = i;
		state.addSideEffect(new SESetMultiLabelIndex(i, this));
	}
	
	public void setMultiLabelIndexWithoutSideEffect(int i)
	{
		multiLabelIndex = i;
	}

	public LabelReferenceValue getLabelReferenceValue(int index)
	{
		return labels.get(index);
	}
	
	public Value getReferencedValue()
	{
		return labels.get(multiLabelIndex).deReference();
	}

	@Override
	public boolean keepInNextPass()
	{
		return true;
	}
	
	@Override
	public void initBeforeParse()
	{
		multiLabelIndex = -1;
	}
	
	@Override
	public void setValue(Value value, EvaluationState state, DebugInfo debug)
	{
		labels.get(multiLabelIndex).setValue(value, state, debug);
	}
	
	@Override
	public void setWithoutSideEffect(Value value)
	{
		labels.get(multiLabelIndex).setWithoutSideEffect(value);
	}
	
	public void setResolvedLabelValue(Value value, EvaluationState state, DebugInfo debug)
	{
		labels.get(multiLabelIndex).setResolvedLabelValue(value, state,debug);
	}

	@Override
	public String toString()
	{
		return "MultiLabelReferenveValue(idx="+multiLabelIndex+")";
	}
}
