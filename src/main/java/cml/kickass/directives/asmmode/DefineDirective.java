/*
 * Evaluates a body in function mode inside a fresh scope, then exports the listed names to the
 * enclosing scope as locked constants. Each exported value is dereferenced, locked and wrapped in
 * a ConstantReferenceValue. It is then stored in the outer symbol scope and recorded as a
 * declaration side effect. Names the body defines but the list leaves out stay in the inner scope.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.SideEffectOnlyOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.sideeffect.SESymbolDeclaration;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.state.scope.SymbolScope;
import cml.kickass.values.ConstantReferenceValue;
import cml.kickass.values.SymbolScopeValue;
import cml.kickass.values.Value;

import java.util.List;

public class DefineDirective extends AsmDirective
{
  private List<String> ids;
  private AsmNode body;
  
  public DefineDirective(List<String> ids, AsmNode body, DebugInfo debug)
  {
    super(debug);
    this.body = body;
    this.ids = ids;
  }
  
  public AsmNode copy(){ return new DefineDirective(ids, body, debug); }
  
  public AsmNode parse(EvaluationState state)
  {
    Scope outerScope = state.getCurrentScope();
    Scope scope = new StdScope(null, state.getCurrentScope(), false);
    state.setCurrentScope(scope);
    state.clearFunctionSideOutput();
    state.setFunctionMode(true);
    body.functionParse(state);
    state.setFunctionMode(false);
    // The outer scope is set back before exporting, so the names land there and not in the body's
    // scope.
    state.setCurrentScope(outerScope);
    
    // Then we allocate the variables.
    SymbolScope outerSymbolScope = outerScope.getSymbols();
    SymbolScope symbolScope = scope.getSymbols();
    for (String id : ids)
    {
      // Only names defined directly in the body's scope count; a name that is missing raises an
      // error.
      Value value = symbolScope.getLocalDefinedEntities().get(id);
      if (value == null)
        throw new AsmError("Define directive doesn't define '" + id + "'", debug);
      value = value.deReference();
      value.lock(debug);
      SymbolScopeValue lockedConstValue = new ConstantReferenceValue(value);
      outerSymbolScope.put(id, lockedConstValue);
      state.addSideEffect(new SESymbolDeclaration(id, lockedConstValue, value));
    }
    if (state.getErrrorDuringFunctionEvaluation())
      return this;
    return new SideEffectOnlyOutput(state.getFunctionSideOutput());
  }
  
  public AsmNode registerMetaDefinitions(EvaluationState state)
  {
    body = body.registerMetaDefinitions(state);
    return this;
  }
  
}
