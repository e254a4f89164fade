/*
 * Abstract base for named functions with a fixed argument count, where subclasses supply execute
 * to turn an array of argument Values into a result Value. Each instance also carries a fallback
 * result for invalid arguments and a flag saying whether it handles such arguments itself.
 */
package cml.kickass.function;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.Value;

public abstract class Function {


    /**
     * May be null, in which case getInvalidResult returns the first argument instead.
     */
    private Value invalidResult;

    private String name;
    private Integer noOfArguments;
    private boolean handlesInvalidArguments;


    public Function(String name,  Integer noOfArguments, Value invalidResult) {
        // Defaults handlesInvalidArguments to false.
        this(name, noOfArguments, invalidResult, false);
    }

    public Function(String name,  Integer noOfArguments, Value invalidResult , boolean handlesInvalidArguments) {
        this.name = name;
        this.invalidResult = invalidResult;
        this.noOfArguments = noOfArguments;
        this.handlesInvalidArguments = handlesInvalidArguments;
    }
    
    /**
     * With a null invalidResult, parameters must hold at least one entry.
     */
    public Value getInvalidResult(Value[] parameters) {
    	if (this.invalidResult == null) {
    		// no fixed invalid result: fall back to the first argument
    		return parameters[0];
    	}
    	else {
    		return invalidResult;
    	}
    }

    public Integer getNoOfArguments() {
        return noOfArguments;
    }
    
	public abstract Value execute(Value[] parameters, EvaluationState state, DebugInfo debug);


    public boolean handlesInvalidArguments() {
        return handlesInvalidArguments;
    }

    public String getName() {
        return name;
    }
}
