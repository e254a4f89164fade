/*
 * Runs a body inside its own scope, which is created under the scope current at first use and then
 * kept for later passes. Each pass enters the scope, optionally pushing debug info on the call
 * stack, processes the body and then restores the parent scope. When a namespace value is given,
 * pre-parse also binds its name in the enclosing scope's symbols and checks for clashes.
 */
package cml.kickass.asmnode.metanodes;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.state.scope.SymbolScope;
import cml.kickass.values.NameSpaceValue;
import cml.kickass.values.SymbolScopeValue;

public class ScopeNode extends AsmNode{
	private AsmNode body;
	private DebugInfo debug;
	private boolean addDebugToCallStack = false;
	private NameSpaceValue nameSpaceValue;

	/**
	 * Passed to the new StdScope, so it only has an effect if set before the scope is first
	 * created.
	 */
	private boolean registerInParrent = true;

	private Scope scope;

	public ScopeNode(AsmNode body){
		this(body, null, false, null);
	}

	public ScopeNode(AsmNode body, NameSpaceValue nameSpaceValue, boolean addDebugToCallStack, DebugInfo debug){
		this.body = body;
		this.debug = debug;
		this.nameSpaceValue = nameSpaceValue;
		this.addDebugToCallStack = addDebugToCallStack;
	}

	public ScopeNode setRegisterInParrentScope(boolean registerInParrent) {
		this.registerInParrent = registerInParrent;
		return this;
	}

	@Override
	public AsmNode copy() {
		throw NotImplementedException.intance;
	}

	/**
	 * The first caller fixes the parent; ArgumentAssignmentNode calls this before entering, while
	 * the outer scope is still current.
	 */
	public Scope getOrNewScope(EvaluationState state) {
		if(scope == null) {
			String scopeName = nameSpaceValue == null ? null : nameSpaceValue.getId();
			scope = new StdScope(scopeName, state.getCurrentScope(), registerInParrent);
		}
		return scope;
	}
	
	public void enterScope(EvaluationState state) {
		if(addDebugToCallStack)
			state.getCallStack().push(debug);
		
		state.setCurrentScope(getOrNewScope(state));
	}

	public void exitScope(EvaluationState state) {
		// Restores the scope's stored parent rather than the scope that was current at entry, so
		// the two match only if the node is entered under that same parent.
		state.setCurrentScope(scope.getParrent());
		if(addDebugToCallStack)
			state.getCallStack().pop();
	}

	@Override
	public AsmNode preParse(EvaluationState state){
		// Read before entering, because enterScope replaces the current scope.
		Scope outerScope = state.getCurrentScope();

		enterScope(state);
		if(nameSpaceValue != null) {
			SymbolScope outerSymbols = outerScope.getSymbols();
			String nameSpaceId = nameSpaceValue.getId();
			SymbolScopeValue existingValue = outerSymbols.getLocalDefinedEntities().get(nameSpaceValue.getId());
			// A name already defined locally is allowed only if the namespace is also a label. In
			// that case the existing symbol's dereferenced value becomes the label's resolved
			// value, and the namespace then takes its place in the symbols.
			if(existingValue != null) {
				if(!nameSpaceValue.isAlsoLabel())
					throw new AsmError("The symbol is already in use. Can't use '" + nameSpaceId + "' as namespace name.", debug);
				nameSpaceValue.setResolvedLabelValue(existingValue.deReference(), state, debug);
			}
			
			outerScope.getSymbols().put(nameSpaceId, nameSpaceValue);
			nameSpaceValue.setScope(scope);
		}
		body = body.preParse(state);
		exitScope(state);

		return this;
	}

	public AsmNode registerMetaDefinitions(EvaluationState state) {
		body = body.registerMetaDefinitions(state);
		return this;
	}

	@Override
	public AsmNode parse(EvaluationState state){
		enterScope(state);
		body = body.parse(state);
		exitScope(state);


		return this;
	}

	@Override
	public void functionParse(EvaluationState state){
		throw NotImplementedException.intance;
	}

	public void deliverOutput(OutputReciever reciever){
		body.deliverOutput(reciever);
	}

	public boolean isFinished(){
		// Stays unfinished while the namespace value is invalid, even if the body is done.
		boolean nameSpaceValueIsFinished = nameSpaceValue == null || !nameSpaceValue.isInvalid();		
		if(nameSpaceValueIsFinished && body.isFinished()) return true;
		return false;
	}
}
