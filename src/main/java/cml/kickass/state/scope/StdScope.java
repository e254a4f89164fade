/*
 * Builds the tree of assembler scopes. Each scope gets its own symbol table chained to its
 * parent's symbols. Macros and pseudo commands are created once at the root and handed down by
 * reference, so a definition made in any scope is visible in all of them. resetBeforePass walks
 * the tree recursively and prunes each scope's local symbols before a new pass.
 */
package cml.kickass.state.scope;

import cml.kickass.lexvalues.ExecutableDirectives;
import cml.kickass.values.SymbolScopeValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StdScope implements Scope {
	private String name;
	private Scope parrent;
	private Collection<Scope> children = new ArrayList<Scope>();
	private SymbolScope symbols = null;
	private EntityScope<ExecutableDirectives> macros,pseudoCommands;

	public StdScope(Scope parrent, boolean registerInParrent) {
		this(null,parrent, registerInParrent);
	}

	public StdScope(String name, Scope parrent, boolean registerInParrent) {
		this.name = name;
		this.parrent = parrent;
		if (parrent==null) {
			// A root has no parent table to chain to, so it creates the shared macro and
			// pseudo-command tables that every descendant then reuses.
			this.symbols=new SymbolScope(null);
			macros = new StdEntityScope<ExecutableDirectives>(null);
			pseudoCommands = new StdEntityScope<ExecutableDirectives>(null);
		}
		else {
			this.symbols=new SymbolScope(parrent.getSymbols());
			this.macros = parrent.getMacros();
			this.pseudoCommands = parrent.getPseudoCommands();
		}
		// When parrent is null this call fails, so a root scope must be built with
		// registerInParrent false.
		if (registerInParrent) parrent.registerChild(this);
	}

	public String getName() {
		return name;
	}
	
	public void registerChild(Scope child) {
		children.add(child);
	}

	public Collection<Scope> getChildren() {
		return children;
	}

	/**
	 * Only symbols whose keepInNextPass is true survive, and each survivor is re-initialised with
	 * initBeforeParse. A fresh map is built and then swapped in, so nothing is removed from the
	 * old map while it is being iterated.
	 */
	public void resetBeforePass() {
		// Remove all symbols that should not be kept
		Map<String,SymbolScopeValue> newSymbolMap = new HashMap<String, SymbolScopeValue>();		
		for (Map.Entry<String, SymbolScopeValue> entry : getSymbols().getLocalDefinedEntities().entrySet()) {
			if (entry.getValue().keepInNextPass()) {
				entry.getValue().initBeforeParse(); //First call any extra init functions
				newSymbolMap.put(entry.getKey(),entry.getValue());
			}				
		}		
		symbols.setLocalDefinedEntities(newSymbolMap);
		
		//Now reset children scopes
		for (Scope scope: children) {
			scope.resetBeforePass();
		}
	}
	
	public Scope getParrent() {
		return parrent;
	}
	
	public EntityScope<ExecutableDirectives> getMacros() {
		return macros;
	}

	public EntityScope<ExecutableDirectives> getPseudoCommands() {
		return pseudoCommands;
	}

	public SymbolScope getSymbols() {
		return symbols;
	}
}
