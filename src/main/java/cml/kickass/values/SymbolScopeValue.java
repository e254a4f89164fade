package cml.kickass.values;

/**
 * A value that can be stored in a symbol scope.
 */
public abstract class SymbolScopeValue extends Value {

	/**
	 * True if the symbol is kept in the scope for the next pass.
	 */
	public abstract boolean keepInNextPass();

	/**
	 * Called on kept symbols before the next pass.
	 */
	public abstract void initBeforeParse();

	public abstract void setWithoutSideEffect(Value value);

}
