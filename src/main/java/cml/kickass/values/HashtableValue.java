/*
 * Mutable string-keyed map for scripts. put, get and keys are shared static functions, each routed
 * through HashTableFunction, which returns the function's invalid result when the table is
 * invalid. put refuses to write once the table is locked, and locking a table also locks every
 * value it holds.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.HashMap;
import java.util.Map;

public class HashtableValue extends LockableValue {
	private HashMap<String,Value> hashtable = new HashMap<String, Value>();

	/**
	 * Wraps each string in a StringValue, overwriting any existing key, and returns this so the
	 * call can be chained.
	 */
	public HashtableValue addStringValues(Map<String, String> map) {
		for (Map.Entry<String,String> entry : map.entrySet()) {
			hashtable.put(entry.getKey(),new StringValue(entry.getValue()));
		}
		return this;
	}


	@Override
	public String getType() {
		return "Hashtable";
	}

	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation==RP_STRINGVALUE) {
			if (isInvalid()) return "<<Invalid HashTable>>";
			return "Hashtable"; 
		}
		return null;
	}
	
	
	private static abstract class HashTableFunction extends Function {
		public HashTableFunction(String name, int noOfArguments, Value invalidResult) {
			super(name,noOfArguments,invalidResult,true);
		}

		public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
			HashtableValue hashTableValue=(HashtableValue)arguments[0];
			if (hashTableValue.isInvalid()) return getInvalidResult(arguments); 			
			return f(hashTableValue,debug,arguments);
		}
		
		protected abstract Value f(HashtableValue hashTableValue, DebugInfo debug, Value... arguments);
	}
	
	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static {
		functions.add(new HashTableFunction("put",3,null) {
			protected Value f(HashtableValue hashtableValue, DebugInfo debug, Value... arguments) {
				hashtableValue.ensureNotLocked(debug);
				String key=arguments[1].getString(debug);
				Value value = arguments[2];
				hashtableValue.hashtable.put(key,value); 
				// One invalid stored value marks the whole table as holding invalid content, and
				// overwriting that key later does not clear the flag here.
				if (value.isInvalid()) hashtableValue.setHasInvalidContent(true);
				// Returning the stored value lets put be used inside an expression.
				return value;
			}
		});
		functions.add(new HashTableFunction("get",2,InvalidValue.instance) {
			protected Value f(HashtableValue hashtableValue, DebugInfo debug, Value... arguments) {
				// An invalid key gives an invalid result before getString is tried.
				if (arguments[1].isInvalid()) return InvalidValue.instance;
				String key=arguments[1].getString(debug);
				Value value=hashtableValue.hashtable.get(key);
				// A missing key yields NullValue rather than an invalid value.
				if (value==null) value = NullValue.instance;   
				return value; 
			}
		});
		functions.add(new HashTableFunction("keys",1,ListValue.invalid) {
			protected Value f(HashtableValue hashtableValue, DebugInfo debug, Value... arguments) {
				// The list follows HashMap iteration order, which is unspecified.
				ListValue keyList = new ListValue(0);
				for (String key : hashtableValue.hashtable.keySet()) {
					keyList.add(new StringValue(key));
				}
				return keyList;
			}
		});
	}

	public FunctionTable getFunctions() {
		return functions;
	}


   public void lock(DebugInfo debug) {
      // Returning early avoids locking the same contents again once the table is locked.
      if (isLocked) return;
      isLocked=true;
      for (Value value : hashtable.values()) value.lock(debug);
   }

}
