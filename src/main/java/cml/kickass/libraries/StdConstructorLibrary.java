package cml.kickass.libraries;

import cml.kickass.function.Function;
import cml.kickass.function.IntFunction;
import cml.kickass.function.VoidFunction;
import cml.kickass.values.HashtableValue;
import cml.kickass.values.InvalidValue;
import cml.kickass.values.ListValue;
import cml.kickass.values.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * Constructors of the mutable values: List(), List(n) with n slots of null, and Hashtable().
 */
public class StdConstructorLibrary extends AbstractLibrary {

	@Override
	public List<Function> getFunctions() {
		List<Function> functions = new ArrayList<Function>();
		// Two functions share the name List and are told apart by their argument count.
		functions.add(new VoidFunction("List", ListValue.invalid) {
			protected Value f() {
				return new ListValue(0);
			}
		});
		functions.add(new IntFunction("List", ListValue.invalid) {
			protected Value f(int size) {
				return new ListValue(size);
			}
		});
		// HashtableValue has no invalid instance; with no arguments none can be invalid anyway.
		functions.add(new VoidFunction("Hashtable", InvalidValue.instance) {
			protected Value f() {
				return new HashtableValue();
			}
		});
		return functions;
	}
}
