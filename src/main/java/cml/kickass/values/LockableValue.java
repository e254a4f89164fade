/*
 * Base for values that can be frozen: once isLocked is set, ensureNotLocked throws an AsmError for
 * any mutator that calls it.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;

public abstract class LockableValue extends Value
{
	protected boolean isLocked;
	
	public boolean isLocked()
	{
		return isLocked;
	}
	
	public void ensureNotLocked(DebugInfo debug)
	{
		if(isLocked == true)
		{
			throw new AsmError("You can't modify a locked value",debug);
		}
	}
	
}
