/*
 * Stores labels, variables and constants for one scope and resolves a name by checking this scope
 * first, then asking the parent chain. Names beginning with '!' are multi-labels: each definition
 * adds or overwrites the next instance, and references pick the current or the following instance.
 * resetBeforePass clears variables and rewinds the multi-label counters but keeps labels, so label
 * values set in one pass are still found in the next. Macro, pseudo-command and function requests
 * are forwarded to the root scope, which checks for duplicates in static maps.
 */
package cml.kickass.state;

import cml.kickass.directives.Function;
import cml.kickass.directives.Macro;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.UnresolvedIdError;
import cml.kickass.values.ConstantReferenceValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.ReferenceValue;
import cml.kickass.values.UnresolvedLabelValue;
import cml.kickass.values.Value;
import cml.tools.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StdScope implements Scope {
	private Scope parrent = null;
	/**
	 * Labels survive resetBeforePass; variabels holds both variables and constants and is replaced
	 * at each pass.
	 */
	private Map<String,Value> labels = new HashMap<String,Value>();
	private Map<String,Value> variabels = new HashMap<String,Value>();
    /**
     * Keyed by the defining name with its leading '!'; references carry one extra postfix
     * character that is stripped before lookup.
     */
    private Map<String,MultiLabel> multiLabels = new HashMap<String,MultiLabel>();
	/**
	 * Keys are Pair(object, id) instances, so a lookup only hits when Pair compares equal by
	 * content.
	 */
	private Map<Object,Object> systemVariables = new HashMap<Object,Object>();

	/**
	 * Static, so these registries are shared by every StdScope in the program, not only by one
	 * root instance. A new root scope starts them empty, so one assembly's definitions don't reach
	 * the next.
	 */
	private static Map<String,Macro> macros = new HashMap<String,Macro>();
	private static Map<String,Macro> pseudoCommands = new HashMap<String,Macro>();
	private static Map<String,Function> functions = new HashMap<String,Function>();
	
	public StdScope(Scope parrent) {
		this.parrent = parrent;
		if (parrent == null) {
			macros.clear();
			pseudoCommands.clear();
			functions.clear();
		}
	}
	
	public Scope getParrent() {
		return parrent;
	}

	public void resetBeforePass() {
		// Rewinding to -1 makes the first definition in the next pass overwrite instance 0 instead
		// of appending, so instance numbers match those of the previous pass.
		for (Map.Entry<String,MultiLabel> e : multiLabels.entrySet()) {
		    e.getValue().resetInstanceNr();
		}
		// Forgetting variables and constants lets reserveVariable and reserveConstant reuse their
		// names in the next pass without failing the 'already used' check.
		variabels = new HashMap<String,Value>();
	}

	public void reserveLabel(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
	    // No duplicate check for '!' names: each reservation creates a further instance, so the
	    // same name may be defined many times.
	    if (name.startsWith("!")) {
	        setMultiLabel(name,new UnresolvedLabelValue(new UnresolvedIdError("Label has been reserved but not yet resolved", debug)));
	        return;
	    }
	    
		// Only this scope is checked, so a name may shadow one from a parent scope.
		if (getLocalID(name) != null)
			throw new AsmError("Can't add the label '" + name + "'. The id is already used.", debug);

		// The placeholder makes getId throw until setLabel replaces it with a number.
		labels.put(name, new UnresolvedLabelValue(new UnresolvedIdError("Label has been reserved but not yet resolved", debug)));
	}

	/**
	 * Overwrites whatever reserveLabel stored, with no duplicate check; for '!' names
	 * setMultiLabel advances the counter, so the value goes to the next instance slot.
	 */
	public void setLabel(String name,Integer value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
        if (name.startsWith("!")) {
            setMultiLabel(name, new NumberValue(value.doubleValue()));
            return;
        }
        
        labels.put(name, new NumberValue(value.doubleValue()));
	}
    private void setMultiLabel(String name,Value value) {
        MultiLabel ml = multiLabels.get(name);
        if (ml == null) {
            ml = new MultiLabel();
            multiLabels.put(name, ml);
        }
        // After a reset currentInstance is -1; the first definition moves it to 0 and writes slot
        // 0, and the second moves it to 1 and writes slot 1.
        ml.nextInstance();
        ml.setInstance(ml.getInstanceNr(), value);
    }

	public void reserveVariable(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		if (getLocalID(name) != null) 
			throw new AsmError("Can't create variabel '"+name+"'. The id is already used", debug);

		ReferenceValue variabel = new ReferenceValue(new Variable(value));
		variabels.put(name, variabel);
	}
	
	public void reserveConstant(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		if (getLocalID(name) != null) 
			throw new AsmError("Can't create constant '"+name+"'. The id is already used", debug);

		ReferenceValue constant = new ConstantReferenceValue(value);
		variabels.put(name, constant);
	}

	public void setConstant(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		// No duplicate check and no wrapping: the given value replaces any entry of this name,
		// including one made by reserveConstant or reserveVariable.
		variabels.put(name,value);
	}

	public Value getId(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		Value value = getLocalID(name);
		// The search moves outward one scope at a time and only reaches a parent when this scope
		// has nothing local.
		if (value == null && parrent != null) value = parrent.getId(name,debug);
		if (value == null) throw new UnresolvedIdError("Can't resolve symbol '"+name+"'", debug);
		
		// A reserved but unset label is found but rejected, so references to labels set later fail
		// until setLabel has run.
		if (value instanceof UnresolvedLabelValue) throw new UnresolvedIdError("Refering to an unresolved labelvalue '"+name+"' (Labelvalues are solved in pass 2)", debug);
		return value;
	}

	private Value getLocalID(String name) {
	    if (name.startsWith("!")) return getLocalMultiLabel(name);
	    
		Value id = labels.get(name);
		// A label hides a variable or constant of the same name in the same scope.
		if (id == null) id = variabels.get(name);
		return id;
	}
	
	// A trailing '-' refers to the current instance, any other postfix to the next one
	private Value getLocalMultiLabel(String name) {
	    int relInstanceNr = 0;
	    if (name.endsWith("-")) relInstanceNr = 0;
	    else relInstanceNr = 1;
	    
	    // The last character is dropped, so '!loop-' and '!loop+' both look up '!loop'; with
	    // currentInstance 2, '!loop-' gives instance 2 and '!loop+' gives instance 3, or null if
	    // that slot is not stored yet.
	    String nameWithoutPostfix = name.substring(0, name.length()-1);
	    MultiLabel ml = multiLabels.get(nameWithoutPostfix);
	    if (ml == null) return null;
	    
	    return ml.getInstance(ml.getInstanceNr() + relInstanceNr);
	}
	
	/**
	 * Instances of one '!' label kept in definition order, with a cursor on the latest one defined
	 * in the current pass.
	 */
	private class MultiLabel {
	    private int currentInstance = -1;
	    List<Value> labels = new ArrayList<Value>();
	    
	    public int getInstanceNr() {
	        return currentInstance;
	    }
	    
	    public void resetInstanceNr() {
	        currentInstance = -1;
	    }
	    
	    public void nextInstance() {
	        currentInstance++;
	    }
	    
	    public Value getInstance(int n) {
	        // Out-of-range numbers, including -1 before any definition, return null, so the name
	        // counts as unresolved.
	        if (n < 0 || labels.size() <= n) return null;
	        return labels.get(n);
	    }
	    
	    public void setInstance(int n,Value label) {
	        // Only appending at the end or overwriting an existing slot is valid; an index beyond
	        // size would make List.set throw.
	        if (n == labels.size()) labels.add(label);
	        else labels.set(n, label);
	    }
	}
	
	private Scope getRootScope() {
		Scope result = this;
		while (result.getParrent() != null) result = result.getParrent();
		return result;
	}

	public void addMacro(String name,Macro macro,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		Scope rootScope = getRootScope();
		// Only the root scope touches the maps, so every duplicate check runs in one place.
		if (rootScope != this) {
			rootScope.addMacro(name,macro,debug);
			return;
		}
		// resetBeforePass does not clear these maps, so a second definition of a name fails even
		// in a later pass unless a new root scope has been constructed.
		if (macros.containsKey(name)) throw new AsmError("Macro '"+name+"' is already defined", debug);
		macros.put(name,macro);
	}

	public Macro getMacro(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		Scope rootScope = getRootScope();
		if (rootScope != this) return rootScope.getMacro(name,debug);
		// Returns null for an unknown name rather than throwing as getId does.
		return macros.get(name);
	}

	public void addPseudoCommand(String name,Macro pseudoCommand,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		Scope rootScope = getRootScope();
		if (rootScope != this) {
			rootScope.addPseudoCommand(name,pseudoCommand,debug);
			return;
		}
		if (pseudoCommands.containsKey(name)) throw new AsmError("Pseudo command '"+name+"' is already defined", debug);
		pseudoCommands.put(name, pseudoCommand);
	}
	
	public Macro getPseudoCommand(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		Scope rootScope = getRootScope();
		if (rootScope != this) return rootScope.getPseudoCommand(name,debug);
		return pseudoCommands.get(name);
	}

	public void addFunction(String name,Function function,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		Scope rootScope = getRootScope();
		if (rootScope != this) {
			rootScope.addFunction(name,function,debug);
			return;
		}
		if (functions.containsKey(name)) throw new AsmError("Function '"+name+"' is already defined", debug);
		functions.put(name, function);
	}
	public Function getFunction(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		Scope rootScope = getRootScope();
		if (rootScope != this) return rootScope.getFunction(name,debug);
		return functions.get(name);
	}

	public Object getSystemVariabel(Object object, String id) {
		// A new Pair is built on each call, so both get and put depend on Pair's equals and
		// hashCode, not on identity.
		Object key = new Pair<Object,String>(object,id);
		return systemVariables.get(key);
	}

	public void setSystemVariabel(Object object, String id, Object value) {
		Object key = new Pair<Object,String>(object,id);
		systemVariables.put(key, value);
	}

}
