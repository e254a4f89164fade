/*
 * A reference that holds a label's resolved value. It starts as the invalid number and is filled
 * through setResolvedLabelValue without recording a side effect. It is kept for the next pass, and
 * ordinary assignment is rejected.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class LabelReferenceValue extends ReferenceValue
{

	public LabelReferenceValue()
	{
		super(NumberValue.invalid);
	}
	
	public void setResolvedLabelValue(Value value, EvaluationState state, DebugInfo debug)
	{
		super.setWithoutSideEffect(value);
	}

	@Override
	public boolean keepInNextPass()
	{
		return true;
	}
	
	@Override
	public void setValue(Value value, EvaluationState state, DebugInfo debug)
	{
		throw new AsmError("Can't assign a new value to a label", debug);
	}
	

}
