/*
 * Runs a user-defined function. Each call opens a new scope whose parent is the scope that was
 * current when the outermost function call began. It binds the arguments by position as variables
 * and runs the body directives in function mode until a return directive throws its value. The
 * caller's scope, saved outer scope and mode flag are restored in a finally block, even when the
 * body throws something other than a return.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.exceptions.AsmException;
import cml.kickass.exceptions.ReturnException;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.lexvalues.ExecutableDirectives;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.state.scope.SymbolScope;
import cml.kickass.values.NullValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;
import cml.kickass.values.VariableReferenceValue;

import java.util.List;

class UserFunction extends Function {
	
	private List<String> argumentNames;
	private List<AsmNode> body;
	
	protected UserFunction(String name, ExecutableDirectives function) {
		// The declared arity is the number of argument names, and execute pairs arguments[i] with
		// the i-th name.
		super(name, function.getArgumentNames().size(), null, true);
		this.argumentNames = function.getArgumentNames();
		this.body = function.getDirectives();
	}

	@Override
	public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) throws AsmException {
		
		Scope outerScope = state.getCurrentScope(); 
		Scope outerScopeBeforeFunctionMode = state.getScopeBeforeFunctionMode(); 
		boolean outerFunctionMode = state.getFunctionsMode();
		
		// Only the outermost call records the scope; nested calls reuse it. The body therefore
		// resolves names against the scope outside all function calls, not the calling function's
		// locals.
		Scope scopeBeforeFunctionMode = outerScopeBeforeFunctionMode;
		if(scopeBeforeFunctionMode == null) {
			scopeBeforeFunctionMode = state.getCurrentScope();
			state.setScopeBeforeFunctionMode(scopeBeforeFunctionMode);
		}

		Scope scope = new StdScope(scopeBeforeFunctionMode, false);
		state.setCurrentScope(scope);
		SymbolScope symbolScope = scope.getSymbols();

		
		for(int i=0; i<arguments.length; i++) {
			SymbolScopeValue value = new VariableReferenceValue(arguments[i]);
			symbolScope.put(argumentNames.get(i), value);
		}
		
		state.setFunctionMode(true);
		// A body that ends without a return directive yields NullValue.
		Value returnValue = NullValue.instance;
		
		try {
			for(AsmNode node : body) {
				node.functionParse(state);
			}
		}
		catch(ReturnException ex) {
			returnValue = ex.getReturnValue();
		}
		finally {
			// Restoring here keeps an error escaping the body from leaving the state in function
			// mode or inside this call's scope.
			state.setFunctionMode(outerFunctionMode);
			state.setCurrentScope(outerScope);
			state.setScopeBeforeFunctionMode(outerScopeBeforeFunctionMode);
		}
		
		return returnValue;
	}
}
