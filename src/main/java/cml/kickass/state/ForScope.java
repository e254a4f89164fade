/*
 * Holds one StdScope per loop iteration and forwards symbol work to the iteration the cursor
 * selects, while macro, pseudo-command and function registration and lookup go to the root of the
 * parent chain. addIteration appends a child scope whose parent is this scope's parent, so each
 * iteration sees outer symbols but not the symbols of other iterations. nextIteration advances the
 * cursor, and resetBeforePass rewinds it to -1 and resets every iteration scope, so the next pass
 * walks the same scopes again from the first one.
 */
package cml.kickass.state;

import cml.kickass.directives.Function;
import cml.kickass.directives.Macro;
import cml.kickass.exceptions.AsmException;
import cml.kickass.values.Value;

import java.util.ArrayList;
import java.util.List;

public class ForScope implements Scope {
	private Scope parrent = null;

	/**
	 * Index into scopes, where -1 means no iteration has started; calling nextIteration more times
	 * than addIteration makes later lookups throw IndexOutOfBoundsException from List.get.
	 */
	private int currentIteration = -1;
	private List<Scope> scopes = new ArrayList<Scope>();

	public ForScope(Scope parrent) {
		this.parrent = parrent;
	}

	public Scope getParrent() {
		return parrent;
	}

	/**
	 * Iteration scopes are kept, not discarded, so symbols they hold that survive their own reset
	 * are still there when the next pass revisits them.
	 */
	public void resetBeforePass() {
		currentIteration = -1;
		for (Scope scope: scopes)
			scope.resetBeforePass();
	}
	
	public void addIteration() {
		// The new scope's parent is the enclosing scope, not this ForScope, so getRootScope from
		// inside an iteration never passes through the loop scope.
		scopes.add(new StdScope(parrent));
	}
	
	public void nextIteration() {
		currentIteration++;
	}
	
	// Before the first iteration starts, lookups go to the parent scope
	private Scope getCurrentIteration() {
		if (currentIteration < 0) return parrent;
		return scopes.get(currentIteration);
	}
	
	public Value getId(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		return getCurrentIteration().getId(name, debug);
	}
	
	public void reserveLabel(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getCurrentIteration().reserveLabel(name,debug);
	}
	
	public void reserveVariable(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getCurrentIteration().reserveVariable(name, value,debug);
	}

	public void setLabel(String name,Integer value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getCurrentIteration().setLabel(name, value,debug);
	}
	
	/**
	 * Follows getParrent links until one returns null; with a chain ForScope -> StdScope A -> null
	 * the result is A.
	 */
	private Scope getRootScope() {
		Scope scope = this;
		while (scope.getParrent() != null) scope = scope.getParrent();
		return scope;
	}
	
	/**
	 * Macros, pseudo-commands and functions ignore the current iteration, so one defined inside a
	 * loop body is registered at the root and seen everywhere.
	 */
	public void addMacro(String name,Macro macro,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getRootScope().addMacro(name, macro,debug);
	}
	
	public Macro getMacro(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		return getRootScope().getMacro(name,debug);
	}
	
	public void addPseudoCommand(String name,Macro macro,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getRootScope().addPseudoCommand(name,macro,debug);
	}
	
	public Macro getPseudoCommand(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		return getRootScope().getPseudoCommand(name,debug);
	}

	public void addFunction(String name,Function function,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getRootScope().addFunction(name,function,debug);
	}
	public Function getFunction(String name,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		return getRootScope().getFunction(name,debug);
	}
	public void reserveConstant(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getCurrentIteration().reserveConstant(name,value,debug);
	}
	public void setConstant(String name,Value value,cml.kickass.lexvalues.DebugInfo debug) throws AsmException {
		getCurrentIteration().setConstant(name,value,debug);
	}

	public Object getSystemVariabel(Object object, String id) {
		return getCurrentIteration().getSystemVariabel(object, id);
	}

	public void setSystemVariabel(Object object, String id, Object value) {
		getCurrentIteration().setSystemVariabel(object, id, value);
	}
	
}
