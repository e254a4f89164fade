/*
 * A namespace value that can also act as a label. With alsoLabel false, it has no representation
 * and only the standard functions, never reports itself invalid, and exposes only the label and
 * namespace symbols defined locally in its scope. With alsoLabel true, each of these calls falls
 * back to the inherited label behaviour. Assignment always throws.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;

import java.util.Map;

public class NameSpaceValue extends LabelReferenceValue
{
	private String id;
	private Scope scope;
	private boolean alsoLabel = false;
	
	public NameSpaceValue(String id, boolean alsoLabel)
	{
		this.id = id;
		this.alsoLabel = alsoLabel;
	}
	public String getId()
	{
		return id;
	}
	/**
	 * Must be set before any member lookup, since localGetVariable reads it directly.
	 */
	public void setScope(Scope scope)
	{
		this.scope = scope;
	}

	public Scope getScope()
	{
		return scope;
	}
	

	public boolean isAlsoLabel()
	{
		return alsoLabel;
	}
	
	@Override
	public Object getRepresentation(int representation)
	{
		if(alsoLabel == true)
		{
			return super.getRepresentation(representation);
		}
		return null;
	}
	@Override
	public FunctionTable getFunctions()
	{
		if(alsoLabel == true)
		{
			return super.getFunctions();
		}
		return getStandardFunctions();
	}
	
	@Override
	public boolean isInvalid()
	{
		if(alsoLabel == true)
		{
			return super.isInvalid(); 
		}
		return false;
	}

	@Override
	public boolean hasInvalidContent()
	{
		if(alsoLabel == true)
		{
			return super.hasInvalidContent(); 
		}
		return false;
	}
	@Override
	public String getType()
	{
		return isInvalid() ? "Invalid Namespace" : "Namespace";
	}

	@Override
	protected Value localGetVariable(String name, DebugInfo debug)
	{
		Map<String, SymbolScopeValue> localSymbolScope = scope.getSymbols().getLocalDefinedEntities();
		SymbolScopeValue refValue = localSymbolScope.get(name);
		
		// Only local label or namespace entries are returned directly. Other names go to the label
		// lookup when alsoLabel is set, and otherwise give null.
		boolean exposeValue = refValue instanceof LabelReferenceValue || refValue instanceof NameSpaceValue;
		
		if(exposeValue)
		{
			return refValue;
		}
		if(alsoLabel == true)
		{
			return super.localGetVariable(name, debug);
		}
		return null;
	}

	@Override
	public void setValue(Value value, EvaluationState state, DebugInfo debug)
	{
		throw new AsmError("Can't assign a new value to a label/namespace", debug);
	}
}
