/*
 * Holds named entities in a chain of scopes. Lookups try the local map first and fall back to the
 * parent chain, while every write goes only to the local map. The whole local map can be swapped
 * out, which lets a caller rebuild it between passes.
 */
package cml.kickass.state.scope;

import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;

import java.util.HashMap;
import java.util.Map;

public class StdEntityScope<Entity> implements EntityScope<Entity> {
	private EntityScope<Entity> parrent;
    private Map<String,Entity> localDefinedEntities = new HashMap<String,Entity>();

    public StdEntityScope(EntityScope<Entity> parrent) {
		this.parrent = parrent;
 	}

    public Entity get(String id) {
    	Entity entity = localDefinedEntities.get(id);
        // A name mapped locally to null counts as absent, so the lookup falls through to the
        // parent.
        if (entity==null && parrent!=null) entity = parrent.get(id);
        return entity; 
    }
    public void put(String id, Entity entity) {
        localDefinedEntities.put(id, entity);
    }

    public void putErrorIfExist(String id, Entity entity, String errorMessage, DebugInfo debug) {
  		// Only the local map is checked, so a name that exists in a parent can still be shadowed
  		// here without error.
  		if (localDefinedEntities.containsKey(id)) {
  			throw new AsmError(errorMessage, debug);
        }
        put(id, entity);
    }

	public Map<String, Entity> getLocalDefinedEntities() {
		return localDefinedEntities;
	}
	
	public void setLocalDefinedEntities(Map<String,Entity> entityMap) {
		localDefinedEntities = entityMap;
	}

	protected EntityScope<Entity> getParrent() {
		return parrent;
	}

}
