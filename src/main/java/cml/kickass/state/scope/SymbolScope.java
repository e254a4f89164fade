/*
 * Symbol table that also resolves a multi-label name plus a relative index. When the index falls
 * outside the labels defined in this scope, it walks up through the parent scopes.
 */
package cml.kickass.state.scope;

import cml.kickass.values.MultiLabelReferenceValue;
import cml.kickass.values.SymbolScopeValue;

public class SymbolScope extends StdEntityScope<SymbolScopeValue> {

	public SymbolScope(SymbolScope parrent) {
		super(parrent);
	}

	/**
	 * Retrive the symbol value for the multi label (multiLabelName,relativeMultiLabelIndex)  
	 */
	public SymbolScopeValue getMultiLabelValue(String multiLabelName, int relativeMultiLabelIndex) {
		// Any local entry under this name is cast, so in this lookup the name must hold a
		// MultiLabelReferenceValue.
		MultiLabelReferenceValue reference = (MultiLabelReferenceValue)getLocalDefinedEntities().get(multiLabelName);
		SymbolScope parrent = getParrent();

		if (reference == null) return parrent==null ? null : parrent.getMultiLabelValue(multiLabelName, relativeMultiLabelIndex);
		
		// Reference index 0 with relative -1 gives -1, so the parent is asked with relative 0.
		// With 3 labels, reference index 2 and relative +1 give index 3 and overflow 1, so the
		// parent is asked with relative 1. Leaving the range at the root yields null.
		int index = reference.getMultiLabelIndex() + relativeMultiLabelIndex;
		int overflow;
		if (index<0) return parrent==null ? null : parrent.getMultiLabelValue(multiLabelName, index+1);
		else if ((overflow=index-reference.getNoOfMultiLabels()+1)>0) return parrent==null ? null : parrent.getMultiLabelValue(multiLabelName, overflow);
		else return reference.getLabelReferenceValue(index);
	}

	@Override
	public SymbolScope getParrent() {
		return (SymbolScope)super.getParrent();
	}
}
