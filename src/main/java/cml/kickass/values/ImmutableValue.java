package cml.kickass.values;

import cml.kickass.lexvalues.DebugInfo;

/**
 * All sub classes of this one are immutable. I.e. a lock call will do nothing.  
 */
public abstract class ImmutableValue extends Value {
	/**
	 * This is final so that subclasses cannot bring back mutable locking.
	 */
	public final void lock(DebugInfo debug) {
		// We know values in this one are immutable. So there's no need to call member lock-methods here. 
	}

	public final boolean isLocked() {
		return true;
	}

}
