/*
 * Adds one library to a fresh EvaluationState and calls its functions through FunctionCall nodes
 * built from constant arguments. The checks cover the values returned, the constants placed in the
 * system scope, how invalid arguments pass through, and the calls that must raise an AsmError.
 */
package cml.kickass.libraries;

import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.Constant;
import cml.kickass.expressions.ExprNode;
import cml.kickass.expressions.FunctionCall;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.ListValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.StringValue;
import cml.kickass.values.Value;
import cml.kickass.values.VectorValue;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.*;

public class LibrariesTest {
	private static EvaluationState state(Library library) {
		EvaluationState state = new EvaluationState();
		state.addLibrary(library);
		return state;
	}

	private static ArrayList<ExprNode> exprs(Value... values) {
		ArrayList<ExprNode> exprs = new ArrayList<ExprNode>();
		for (Value value : values)
			exprs.add(new Constant(value, null));
		return exprs;
	}

	private static Value call(EvaluationState state, String name, Value... args) {
		// The function name is resolved when the call is evaluated against the given state.
		return new FunctionCall(name, exprs(args), null).evaluate(state);
	}

	private static Value n(double value) {
		return new NumberValue(value);
	}

	private static void assertError(EvaluationState state, String name, Value... args) {
		try {
			call(state, name, args);
			fail(name + " should fail");
		} catch (AsmError e) {
			// expected
		}
	}

	@Test
	public void mathFunctionsConstantsAndRandom() {
		EvaluationState state = state(new MathLibrary());
		// Registering the library places its constants among the symbols of the system scope.
		assertEquals(Math.PI, state.getSystemScope().getSymbols().get("PI").deReference().getDouble(null), 0);
		assertEquals(4, call(state, "sqrt", n(16)).getDouble(null), 0);
		// 2.5 rounds up to 3.
		assertEquals(3, call(state, "round", n(2.5)).getDouble(null), 0);
		assertEquals(1024, call(state, "pow", n(2), n(10)).getDouble(null), 0);
		// The remainder takes the sign of the dividend, as Java's % does: -7 mod 3 is -1.
		assertEquals(-1, call(state, "mod", n(-7), n(3)).getDouble(null), 0);
		// An invalid argument returns the shared invalid instance rather than raising an error.
		assertSame(NumberValue.invalid, call(state, "sin", NumberValue.invalid));
		// A zero divisor is an error, and so is a wrong argument count for sin.
		assertError(state, "mod", n(1), n(0));
		assertError(state, "sin", n(1), n(2));

		// The seed is static, so seeding again with the same value repeats the first random
		// number, which lies in [0, 1).
		MathLibrary.setSeed(42);
		double first = call(state, "random").getDouble(null);
		MathLibrary.setSeed(42);
		assertEquals(first, call(state, "random").getDouble(null), 0);
		assertTrue(first >= 0 && first < 1);
	}

	@Test
	public void vectorConstructor() {
		EvaluationState state = state(new VectorLibrary());
		assertArrayEquals(new double[] {1, 2, 3}, call(state, "Vector", n(1), n(2), n(3)).getVector(null), 0);
		// One invalid component makes the whole vector the shared invalid value.
		assertSame(VectorValue.invalid, call(state, "Vector", n(1), NumberValue.invalid, n(3)));
	}

	@Test
	public void listConstructor() {
		EvaluationState state = state(new StdConstructorLibrary());
		assertEquals(0, call(state, "List").getList(null).size());
		// List(n) gives n null elements, printed as "[Null,Null]" for n = 2.
		assertEquals("[Null,Null]", call(state, "List", n(2)).getString(null));
		assertSame(ListValue.invalid, call(state, "List", NumberValue.invalid));
	}

	@Test
	public void loadBinaryTakesAFileNameAndATemplate() {
		// A call with a file name, a template string and an extra number must raise an AsmError.
		assertError(state(new MiscLibrary()), "LoadBinary", new StringValue("data.bin"), new StringValue(""), n(1));
	}
}
