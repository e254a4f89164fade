/*
 * Builds the math functions by wrapping java.lang.Math method references through two overloaded
 * add helpers, one for one-argument and one for two-argument references, each picked by the arity
 * of the referenced method; mod and random are written out as anonymous functions. The random
 * generator is static, so all instances share it and setSeed affects every later random() call.
 */
package cml.kickass.libraries;

import cml.kickass.constant.Constant;
import cml.kickass.exceptions.AsmError;
import cml.kickass.function.DoubleFunction;
import cml.kickass.function.DoubleX2Function;
import cml.kickass.function.Function;
import cml.kickass.function.LongX2DebugFunction;
import cml.kickass.function.VoidFunction;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

/**
 * Math functions and constants: PI and E, the java.lang.Math functions of one and two numbers,
 * mod(a, b) on integers and random().
 */
public class MathLibrary extends AbstractLibrary {
	/**
	 * Shared by every MathLibrary instance; random() draws from it, so its sequence depends on the
	 * last seed given to setSeed.
	 */
	private static Random randomGenerator = new Random();

	/**
	 * Reseeds the generator, so each pass draws the same numbers.
	 */
	public static void setSeed(long seed) {
		randomGenerator.setSeed(seed);
	}

	public static Random getRandomGenerator() {
		return randomGenerator;
	}

	@Override
	public List<Constant> getConstants() {
		return Arrays.asList(new Constant("PI", new NumberValue(Math.PI)), new Constant("E", new NumberValue(Math.E)));
	}

	@Override
	public List<Function> getFunctions() {
		List<Function> functions = new ArrayList<Function>();
		add(functions, "abs", Math::abs);
		add(functions, "acos", Math::acos);
		add(functions, "asin", Math::asin);
		add(functions, "atan", Math::atan);
		add(functions, "cbrt", Math::cbrt);
		add(functions, "ceil", Math::ceil);
		add(functions, "cos", Math::cos);
		add(functions, "cosh", Math::cosh);
		add(functions, "exp", Math::exp);
		add(functions, "expm1", Math::expm1);
		add(functions, "floor", Math::floor);
		add(functions, "log", Math::log);
		add(functions, "log10", Math::log10);
		add(functions, "log1p", Math::log1p);
		// Math.round(double) returns a long that the unary operator widens to double, e.g.
		// round(2.5) gives 3.0.
		add(functions, "round", Math::round);
		add(functions, "signum", Math::signum);
		add(functions, "sin", Math::sin);
		add(functions, "sinh", Math::sinh);
		add(functions, "sqrt", Math::sqrt);
		add(functions, "tan", Math::tan);
		add(functions, "tanh", Math::tanh);
		add(functions, "toDegrees", Math::toDegrees);
		add(functions, "toRadians", Math::toRadians);
		add(functions, "atan2", Math::atan2);
		add(functions, "hypot", Math::hypot);
		add(functions, "IEEEremainder", Math::IEEEremainder);
		add(functions, "max", Math::max);
		add(functions, "min", Math::min);
		add(functions, "pow", Math::pow);
		functions.add(new LongX2DebugFunction("mod", NumberValue.invalid) {
			protected Value f(long operand1, long operand2, DebugInfo debug) {
				// Checked first because long % 0 would throw ArithmeticException instead of an
				// AsmError with the source position.
				if (operand2 == 0)
					throw new AsmError("Division by zero in mod", debug);
				// Java's % takes the sign of the dividend, so mod(-7, 3) gives -1 and mod(7, -3)
				// gives 1.
				return new NumberValue(operand1 % operand2);
			}
		});
		functions.add(new VoidFunction("random", NumberValue.invalid) {
			protected Value f() {
				// nextDouble gives a value in [0, 1).
				return new NumberValue(randomGenerator.nextDouble());
			}
		});
		return functions;
	}

	/**
	 * Math::abs and the other overloaded methods resolve to their double version here, since
	 * DoubleUnaryOperator takes and returns a double.
	 */
	private static void add(List<Function> functions, String name, DoubleUnaryOperator operator) {
		functions.add(new DoubleFunction(name, NumberValue.invalid) {
			protected Value f(double value) {
				return new NumberValue(operator.applyAsDouble(value));
			}
		});
	}

	private static void add(List<Function> functions, String name, DoubleBinaryOperator operator) {
		functions.add(new DoubleX2Function(name, NumberValue.invalid) {
			protected Value f(double operand1, double operand2) {
				return new NumberValue(operator.applyAsDouble(operand1, operand2));
			}
		});
	}
}
