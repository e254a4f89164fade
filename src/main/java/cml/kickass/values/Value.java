package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.Argument;
import cml.kickass.state.EvaluationState;

import java.util.ArrayList;

public abstract class Value implements Lockable
{
	// these flags must be set only through the setInvalid and
	// setHasInvalidContent methods
	private boolean isInvalid = false;
	private boolean hasInvalidContent = false;

	// this is the constant by which a value must return a double-point representation
	// of itself
	public static int RP_DOUBLEVALUE = 1;

	// this is the constant by which a value must return a string representation as
	// a Java string
	public static int RP_STRINGVALUE = 2;

	// this is the constant by which a value must return a boolean yes/no representation
	// of itself
	public static int RP_BOOLEANVALUE = 3;

	// this is the constant by which a value must return a matrix representation
	// of itself
	public static int RP_MATRIXVALUE = 4;

	// this is the constant by which a value must return a vector representation
	// of itself
	public static int RP_VECTORVALUE = 5;

	// this is the constant by which a value must return a list of Values
	public static int RP_LISTVALUE = 6;

	// this is the constant by which a value must return a command argument
	// representation of itself
	public static int RP_ASMARGVALUE = 7;

	//This method must return a string naming the value
	public abstract String getType();

	//This method must return an object representing the value.
	//The "representation" parameter must be one of the static RP-constants
	//to mark which type of representation the value must return
	public abstract Object getRepresentation(int representation);

	//This method can return true/false whether the Value can have a
	//representation of the supplied "representation"-type
	public boolean hasRepresentation(int representation)
	{
		// Any non-null representation counts, so a subclass whose getRepresentation does work or
		// throws pays that cost here too.
		if (getRepresentation(representation) != null) return true;
		else return false;
	}

	//This method must return the function-table for the Kick Assembler name space
	//i.e. those function that a Value of type X must respond to
	//when they are invoked on code-supplied Values of type X
	public abstract FunctionTable getFunctions();

	//This method must support get-variable for the Value-class specified.
	//if supported a value-object must be returned. if not then null
	//should be returned
	protected Value localGetVariable(String name, DebugInfo debug){ return null; }

	//This method must return whether the Value is invalid
	public boolean isInvalid(){ return isInvalid; }

	//This method must return whether the Value has invalid contents.
	public boolean hasInvalidContent(){ return hasInvalidContent; }

	//This method must set the given Value object to be invalid
	protected void setInvalid()
	{
		isInvalid = true;
		// An invalid value always also reports invalid content; the reverse is not implied, so
		// content can be flagged invalid on a value that is otherwise valid.
		setHasInvalidContent(true);
	}

	//This method must set the special invalid-contents flag
	//of the Value
	protected void setHasInvalidContent(boolean invalidContent)
	{
		hasInvalidContent = invalidContent;
	}

	public Value deReference(){ return this; }

	/**
	 * This table is shared by every Value subclass through getStandardFunctions; subclasses build
	 * their own tables on top of it, so functions added here reach all types.
	 */
	static FunctionTable functions = new StdFunctionTable();
	static
	{
		functions.add(new Function("lock", 1, null, true)
		{
			@Override
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug)
			{
				// Locking mutates the argument itself and the same object is returned, so the call
				// chains without copying.
				arguments[0].lock(debug);
				return arguments[0];
			}
		});
	}

	/**
	 * The cast holds only because functions is created as a StdFunctionTable above; assigning
	 * another FunctionTable type would make this throw.
	 */
	protected static StdFunctionTable getStandardFunctions()
	{
		return (StdFunctionTable) functions;
	}

	//This method must return the command argument-object representing the Value
	public Argument getCmdArgument(DebugInfo debug)
	{
		// Each getter below turns a missing (null) representation into an AsmError naming the
		// value's type, so callers never see null.
		Argument s = (Argument) getRepresentation(RP_ASMARGVALUE);
		if (s == null) throw new AsmError("Can't get a command argument from a value of type " + getType(), debug);
		else return s;
	}

	//This method must return the String-object representing the Value
	public String getString(DebugInfo debug)
	{
		String s = (String) getRepresentation(RP_STRINGVALUE);
		if (s == null) throw new AsmError("Can't get a string representation from a value of type " + getType(), debug);
		else return s;
	}

	//This method must return the boolean-object representing the Value
	public boolean getBoolean(DebugInfo debug)
	{
		Boolean b = (Boolean) getRepresentation(RP_BOOLEANVALUE);
		if (b == null) throw new AsmError("Can't get a boolean representation from a value of type " + getType(), debug);
		else return b.booleanValue();
	}

	//This method must return the double-object representing the Value
	public double getDouble(DebugInfo debug)
	{
		Double d = (Double) getRepresentation(RP_DOUBLEVALUE);
		if (d == null) throw new AsmError("Can't get a numeric representation from a value of type " + getType(), debug);
		else return d.doubleValue();
	}

	//This method must return the integer-object representing the Value
	public int getInt(DebugInfo debug)
	{
		// The double is truncated toward zero, e.g. 2.9 gives 2 and -2.9 gives -2; values beyond
		// int range clamp to Integer.MAX_VALUE or MIN_VALUE.
		Double d = (Double) getRepresentation(RP_DOUBLEVALUE);
		if (d == null) throw new AsmError("Can't get a numeric representation from a value of type " + getType(), debug);
		else return d.intValue();
	}

	//This method must return the long-object representing the Value
	public long getLong(DebugInfo debug)
	{
		// Same truncation as getInt but with long range, so 1e12 survives here while getInt would
		// clamp it.
		Double d = (Double) getRepresentation(RP_DOUBLEVALUE);
		if (d == null) throw new AsmError("Can't get a numeric representation from a value of type " + getType(), debug);
		else return d.longValue();
	}

	//This method must return the vector representing the Value
	public double[] getVector(DebugInfo debug)
	{
		double[] v = (double[]) getRepresentation(RP_VECTORVALUE);
		if (v == null) throw new AsmError("Can't get a vector representation from a value of type " + getType(), debug);
		else return v;
	}

	//This method must return the list of Values representing the Value-object
	@SuppressWarnings("unchecked")
	public ArrayList<Value> getList(DebugInfo debug)
	{
		ArrayList<Value> list = (ArrayList<Value>) getRepresentation(RP_LISTVALUE);
		if (list == null) throw new AsmError("Can't get a list representation from a value of type " + getType(), debug);
		else return list;
	}

	//This method retrieves the variable "name" on the value if possible and
	//returns the variable representation
	public Value getVariable(String name, DebugInfo debug)
	{
		// localGetVariable returning null means "not supported", which becomes an error naming
		// both the variable and the type.
		Value result = localGetVariable(name, debug);
		if (result == null) throw new AsmError("Variable '"+name+"' not present on value of type '"+getType()+"'", debug);
		else return result;
	}

}
