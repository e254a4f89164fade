package cml.kickass.values;

import cml.kickass.lexvalues.DebugInfo;

/**
 * A value that can be locked against changes.
 */
public interface Lockable {

	public void lock(DebugInfo debug);

	public boolean isLocked();

}
