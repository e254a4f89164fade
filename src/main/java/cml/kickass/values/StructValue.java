/*
 * Holds a named record whose fields are each wrapped in a VariableReferenceValue, so a field
 * lookup returns an assignable slot rather than a copy. Locking the struct locks every field. The
 * invalid-content check guards against structs that contain themselves.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmException;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StructValue extends LockableValue {
	public static StructValue invalid = new StructValue();
	
	private String structName;
	private Map<String,Value> variables = new HashMap<String,Value>();

	private StructValue() {
		setInvalid();
		structName = "Invalid";
	}
	
	public StructValue(String structName,List<String> variableNames, Value[] initValues) {
		this.structName = structName;
		boolean hasInvalidContent=false;
		for (int i=0;i<variableNames.size();i++) {
			String name = variableNames.get(i);
			// With no initial values every field starts as NullValue; otherwise values match the
			// names by position, so the array needs at least as many entries as names.
			Value value =  initValues == null ? NullValue.instance : initValues[i];
			Value refvalue=new VariableReferenceValue(value); 
			variables.put(name, refvalue);
		}
		setHasInvalidContent(hasInvalidContent);
	}

	private boolean checkingInvalidContent = false;
	
	@Override
	public boolean hasInvalidContent() {
		// The flag is set while the fields are scanned. Re-entering through a cycle answers false
		// instead of recursing forever, and the flag is cleared before returning.
		if (checkingInvalidContent) { // Cyclical struct
			return false;
		}
		else {
			checkingInvalidContent = true;
			boolean result = super.hasInvalidContent();
			for (Value value : variables.values()) {
				if (value.hasInvalidContent()) {
					result = true;
					break;
				}
			}
			checkingInvalidContent = false;
			return result;
		}
	}

	@Override
	public String getType() {
		return "struct";
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation == RP_STRINGVALUE) {
			if (isInvalid())
				return "<<Invalid Struct>>";
			else
				return structName+"-struct";
		}
		return null;
	}
	
	
	@Override
	public Value localGetVariable(String name, DebugInfo debug) throws AsmException {
		if (isInvalid()) {
			// An invalid struct answers every name with the invalid value; a valid struct returns
			// null for names it does not define.
			return InvalidValue.instance;
		}
		return variables.get(name);
	}
	

	/**
	 * Structs add no functions of their own beyond the standard ones.
	 */
	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	
	@Override
	public FunctionTable getFunctions() {
		return functions;
	}
	
	@Override
	public void lock(DebugInfo debug) {
		// Returning early when already locked keeps a struct that contains itself from locking in
		// an endless loop.
		if (isLocked)
			return;
		
		isLocked = true;
		for (Value variable : variables.values())
			variable.lock(debug);
	}
}
