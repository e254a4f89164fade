package cml.kickass.state.scope;

import java.util.Map;

/**
 * Named entities (symbols, macros, pseudo commands) of a scope. Lookups fall back to the parent scope.
 */
public interface EntityScope<Entity> {

	public Entity get(String id);

	public void put(String id, Entity entity);

	/**
	 * SymbolFile and ViceSymbolFile write one level from this map and recurse into namespaces
	 * themselves.
	 */
	public Map<String, Entity> getLocalDefinedEntities();

}
