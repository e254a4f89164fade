/*
 * Value that fails on every use. Asking for its type, any representation or any function raises an
 * error that carries both the use site and the debug info recorded when it was created. Looking up
 * a function by any name succeeds, and the error is raised only when that function executes.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmErrorWithExtraDebug;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class InvalidUnlockedSideEffectValue extends LockableValue {
	private DebugInfo setDebug;
	
	public InvalidUnlockedSideEffectValue(DebugInfo setDebug) {
		this.setDebug=setDebug;
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException {
		// Representation and type requests pass null as the use site, so only the recorded site is
		// reported.
		throwException(null);
		return null;
	}

	@Override
	public String getType() {
		throwException(null);
		return null;
	}
	
	class InvalidValueFunctionTable extends FunctionTable {
		@Override
		public Function get(String name, Value args[], DebugInfo debug) {
			return new Function(name,null,null,true) {
				public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
					throwException(debug);
					return null;
				}
			};
		}
		@Override
		public boolean exist(String name, Value args[]) {
			throw NotImplementedException.intance;
		}
	}

	@Override
	public FunctionTable getFunctions() {
		return new InvalidValueFunctionTable();
	}
	
	@Override
	public void lock(DebugInfo debug) {
	}

	protected void throwException(DebugInfo debug) {
		final String message1="You are trying to use an unlocked value accross passes. This is not supported.";		
		final String message2="Try locking the variable with the .define directive or .lock() method before assigning it";		
		// message2 travels with setDebug, so the hint points at the place where the value was
		// recorded.
		throw new AsmErrorWithExtraDebug(message1,debug,message2,setDebug);
	}
}
