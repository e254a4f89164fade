/*
 * Declares the symbol table contract for the assembler: lookup and reservation of labels,
 * variables and constants, a per-pass reset, registration of macros, pseudo-commands and
 * functions, and a store of values keyed by an object and an id. Each scope points to a parent,
 * forming a chain that ends at a scope whose getParrent returns null.
 */
package cml.kickass.state;

import cml.kickass.directives.Function;
import cml.kickass.directives.Macro;
import cml.kickass.exceptions.AsmException;
import cml.kickass.values.Value;

public interface Scope {
	public Scope getParrent();
	public void resetBeforePass();
	
	/**
	 * The shown implementations throw UnresolvedIdError instead of returning null when a name
	 * cannot be found, while the getMacro, getPseudoCommand and getFunction lookups return null.
	 */
	public Value getId(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public void reserveLabel(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public void reserveVariable(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public void reserveConstant(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public void setConstant(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public void setLabel(String name,Integer value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	
	public void addMacro(String name,Macro value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public Macro getMacro(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	
	public void addPseudoCommand(String name,Macro value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public Macro getPseudoCommand(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;

	public void addFunction(String name,Function value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	public Function getFunction(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException;
	
	public void setSystemVariabel(Object object,String id,Object value);
	public Object getSystemVariabel(Object object,String id);
}
