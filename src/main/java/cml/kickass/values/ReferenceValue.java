/*
 * Holds a mutable slot that forwards type, representation, locking, validity and field lookup to
 * the value it currently holds. Assignment through `setValue` replaces the held value and also
 * records an assignment side effect in the evaluation state. The function table adds `=`, `++` and
 * `--` to the held value's own functions, so operators applied to the reference act on its
 * content.
 */
package cml.kickass.values;

import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.sideeffect.SEVariableAssignment;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.EvaluationState;

/**
 * NOTE: Subclass is responsible for ensuring that value is locked
 * @see VariableReferenceValue
 */

public abstract class ReferenceValue extends SymbolScopeValue {

	protected Value value;
	
	protected ReferenceValue() {
	}
	
	public ReferenceValue(Value value) {
		// Storing the dereferenced value stops references from wrapping other references; null is
		// accepted and kept as null.
		this.value = value == null ? null : value.deReference();
	}
	
	@Override
	public Value deReference() {
		return value;
	}

	public boolean keepInNextPass() {
		return false;
	}

	public void initBeforeParse() {
	}

	/**
	 * Each assignment also flags an evaluation error when the new content is invalid, and queues
	 * an SEVariableAssignment side effect.
	 */
	public void setValue(Value value,EvaluationState state,DebugInfo debug) {
		this.value = value.deReference();
		if (value.hasInvalidContent()) {
			state.setErrrorDuringFunctionEvaluation(true);
		}
		
		Value setValue;
		// Only a locked value is recorded in the side effect; an unlocked one is replaced there by
		// an InvalidUnlockedSideEffectValue, while the slot itself still holds the real value.
		if (value.isLocked()) {
			setValue = value;
		}
		else {
			setValue = new InvalidUnlockedSideEffectValue(debug);
		}
		SideEffect sideEffect=new SEVariableAssignment(setValue,this);
		state.addSideEffect(sideEffect);
	}
	
	/**
	 * Unlike setValue, this stores the value as given, without dereferencing, and records no side
	 * effect or error flag.
	 */
	public void setWithoutSideEffect(Value value) {
		this.value = value;
	}

	public String getType() {
		return value.getType();
	}

	public Object getRepresentation(int representation) {
		return value.getRepresentation(representation);
	}

	public boolean hasRepresentation(int representation) {
		return value.hasRepresentation(representation);
	}

	public void lock(DebugInfo debug) {
		value.lock(debug);
	}
	
	@Override
	public boolean isLocked() {
		return value.isLocked();
	}
	
	@Override
	public boolean isInvalid() {
		return value.isInvalid();
	}

	@Override
	public boolean hasInvalidContent() {
		return value.hasInvalidContent();
	}
	
	@Override
	protected Value localGetVariable(String name, DebugInfo debug) {
		return value.localGetVariable(name, debug);
	}
	

	/**
	 * A new table is built on each getFunctions call, and each lookup creates fresh Function
	 * objects bound to this reference.
	 */
	private class ReferenceFunctionTable extends FunctionTable {
		public Function get(String name, Value[] args,DebugInfo debug) {
			if (name.equals("=")) {
				return new Function("=",2,null,true) {
					@Override
					public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug) {
						Value value = arguments[1];
						// Assigning to an invalid reference changes nothing but still yields the
						// right-hand value, so the surrounding expression continues.
						if (ReferenceValue.this.isInvalid())
							return value;

						ReferenceValue.this.setValue(value,state,debug);
						return value;
					}
				};
			}
			if (name.equals("--")) {
				return new Function("--",1,NumberValue.invalid) {
					@Override
					public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug) {
						// Postfix behaviour: with 5 held, the held value's "-" computes 4, which
						// is stored, and 5 is returned.
						Value refValue = ReferenceValue.this.value;
						Value[] minusOneArgs = new Value[]{refValue,NumberValue.one};
						Function minusFunction = refValue.getFunctions().get("-",minusOneArgs,debug);
						ReferenceValue.this.setValue(minusFunction.execute(minusOneArgs, state, debug),state,debug);
						return refValue;
					}
				};
			}
			if (name.equals("++")) {
				return new Function("++",1,NumberValue.invalid) {
					@Override
					public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug) {
						// Same scheme as "--" but through the held value's "+": with 5 held, 6 is
						// stored and 5 is returned.
						Value refValue = ReferenceValue.this.value;
						Value[] plusOneArgs = new Value[]{refValue,NumberValue.one};
						Function plusFunction = refValue.getFunctions().get("+",plusOneArgs,debug);
						ReferenceValue.this.setValue(plusFunction.execute(plusOneArgs, state, debug),state,debug);
						return refValue;
					}
				};
			}
			else {
				// Any other name is looked up in the table of the value held at call time.
				return ReferenceValue.this.value.getFunctions().get(name,args,debug);
			}

		}

		public boolean exist(String name, Value[] args) {
			throw NotImplementedException.intance;
		}
	}

	@Override
	public FunctionTable getFunctions() {
		return new ReferenceFunctionTable();
	}

}
