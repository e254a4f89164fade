/*
 * Supplies a single script function, Vector, which takes three numbers as doubles and returns a
 * new VectorValue built from them in x, y, z order.
 */
package cml.kickass.libraries;

import cml.kickass.function.DoubleX3Function;
import cml.kickass.function.Function;
import cml.kickass.values.Value;
import cml.kickass.values.VectorValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Vector(x, y, z) creates a VectorValue; its operations live in VectorValue.
 */
public class VectorLibrary extends AbstractLibrary {

	@Override
	public List<Function> getFunctions() {
		List<Function> functions = new ArrayList<Function>();
		functions.add(new DoubleX3Function("Vector", VectorValue.invalid) {
			protected Value f(double x, double y, double z) {
				return new VectorValue(x, y, z);
			}
		});
		return functions;
	}
}
