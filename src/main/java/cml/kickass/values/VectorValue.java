/*
 * Wraps a three-component double vector as an immutable assembler value. It exposes the vector
 * through the representation scheme: a string form and a defensive copy of the components. It also
 * answers script operations (indexing, component getters, dot/scalar product, cross product,
 * arithmetic and equality) from a static function table. That table extends the standard table, so
 * calls such as lock also resolve on vectors.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.VectorDoubleFunction;
import cml.kickass.function.VectorFunction;
import cml.kickass.function.VectorX2Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class VectorValue extends ImmutableValue
{
	/**
	 * Shared invalid marker, returned by the vector-producing operations below; its components
	 * stay at zero.
	 */
	public static VectorValue invalid = new VectorValue();
	private double values[] = new double[3];

	private VectorValue()
	{
		setInvalid();
	}

	/**
	 * Copies only the first three entries, so a longer array is truncated and a shorter one throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public VectorValue(double[] values)
	{
		for(int i=0;i<3;i++)
		{
			this.values[i] = values[i];
		}
	}

	public VectorValue(double x, double y, double z)
	{
		values[0] = x;
		values[1] = y;
		values[2] = z;
	}

	@Override
	public String getType() {
		return "Vector";
	}

	/**
	 * Any kind other than string or vector returns null, so hasRepresentation reports false and
	 * getDouble, getList and the others raise AsmError for vectors.
	 */
	public Object getRepresentation(int representation) throws AsmException
	{
		if(representation == RP_STRINGVALUE)
		{
			if (isInvalid()) return "<<Invalid Vector>>";
			else return "(" + values[0] +  "," + values[1] +  "," + values[2] +  ")";
		}
		else if(representation == RP_VECTORVALUE)
		{
			// Returns a clone so callers of getVector cannot change this immutable value's
			// components.
			return values.clone();
		}
		else return null;
	}

	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static
	{
		functions.add(new Function("get", 2, NumberValue.invalid)
		{
			@Override
			public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug)
			{
				VectorValue vector = (VectorValue) arguments[0];
				// The index goes through getInt, which truncates the double, so 1.7 selects
				// component 1 (y).
				int idx = arguments[1].getInt(debug);

				if (0 <= idx && 3 > idx)
					return new NumberValue(vector.values[idx]);

				else throw new AsmError("Invalid index : " + idx, debug);
			}
		});
		functions.add(new Function("*", 2, InvalidValue.instance)
		{
			@Override
			public Value execute(Value[] arguments, EvaluationState state,DebugInfo debug)
			{
				double[] values = ((VectorValue) arguments[0]).values;
				// The vector check comes first, so an argument with both forms is treated as a
				// vector; for example, (1,2,3)*(4,5,6) gives the dot product 4+10+18=32.
				if (arguments[1].hasRepresentation(RP_VECTORVALUE)) {
					double[] v2 = arguments[1].getVector(debug);
					return new NumberValue(
							values[0]*v2[0] + values[1]*v2[1] + values[2]*v2[2]);
				}
				else if (arguments[1].hasRepresentation(RP_DOUBLEVALUE)) {
					double k = arguments[1].getDouble(debug);
					// A plain number scales every component, for example (1,2,3)*2 gives (2,4,6).
					return new VectorValue(values[0]*k, values[1]*k, values[2]*k);
				}
				else throw new AsmError("Invalid argument. Can't get vector or number representation.", debug);
			}
		});
		functions.add(new VectorFunction("getX", NumberValue.invalid)	{				
			protected Value f(double[] a) { return new NumberValue(a[0]); } } );
		functions.add(new VectorFunction("getY", NumberValue.invalid)	{			
			protected Value f(double[] a) { return new NumberValue(a[1]); } } );
		functions.add(new VectorFunction("getZ", NumberValue.invalid)	{				
			protected Value f(double[] a) { return new NumberValue(a[2]); } } );
		functions.add(new VectorX2Function("+", invalid) {				
			protected Value f(double[] a, double[] b) { return new VectorValue(a[0]+b[0], a[1]+b[1], a[2]+b[2]); } } );
		functions.add(new VectorX2Function("-", invalid) {				
			protected Value f(double[] a, double[] b) { return new VectorValue(a[0]-b[0], a[1]-b[1], a[2]-b[2]); } } );
		functions.add(new VectorDoubleFunction("/", invalid) {				
			protected Value f(double[] a, double b) { return new VectorValue(a[0]/b, a[1]/b, a[2]/b); } } );
		// Cross product a×b; for example, (1,0,0) X (0,1,0) gives (0,0,1).
		functions.add(new VectorX2Function("X", invalid) {				
			protected Value f(double[] a, double[] b) { return new VectorValue(
				a[1]*b[2]-a[2]*b[1],
				a[2]*b[0]-a[0]*b[2],
				a[0]*b[1]-a[1]*b[0]); } } );
		// Components are compared with exact double equality, so values that differ only by
		// rounding are unequal.
		functions.add(new VectorX2Function("==", BooleanValue.invalid) {				
			protected Value f(double[] a, double[] b) { return new BooleanValue(a[0]==b[0] && a[1]==b[1] && a[2]==b[2]); } } );
		functions.add(new VectorX2Function("!=", BooleanValue.invalid) {				
			protected Value f(double[] a, double[] b) { return new BooleanValue(a[0]!=b[0] || a[1]!=b[1] || a[2]!=b[2]); } } );
	
	}
	@Override
	public FunctionTable getFunctions() {
		return functions;
	}

	/**
	 * Unlike the string representation, this ignores the invalid flag and prints the components
	 * with a "Vector" prefix.
	 */
	public String toString()
	{
		return "Vector(" + values[0] + "," + values[1] + "," + values[2] + ")";
	}
}
