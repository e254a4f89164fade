package cml.kickass.state.scope;

import cml.kickass.lexvalues.ExecutableDirectives;

import java.util.Collection;

/**
 * A scope contains information about the given scope.
 * 
 * I.e. it contains information about defined symbols (incl. labels), scripts etc.
 * 
 */
public interface Scope {
	public String getName();
	public Scope getParrent();
	public void registerChild(Scope child);
	public Collection<Scope> getChildren();
	/**
	 * Resets the symbol table of this scope and all its children before the next pass, keeping
	 * only symbols that ask to be kept.
	 */
	public void resetBeforePass();
	public SymbolScope getSymbols();
	/**
	 * Macros and pseudo commands are shared with the parent scope, so a definition here is seen
	 * across the whole scope tree.
	 */
	public EntityScope<ExecutableDirectives> getMacros();
	public EntityScope<ExecutableDirectives> getPseudoCommands();
}
