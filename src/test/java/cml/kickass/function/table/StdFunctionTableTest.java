/*
 * Looks up a function in the FunctionTable of its first argument, by name and argument array. It
 * then executes the function with a fresh EvaluationState and reads the result as a double. The
 * checks cover choosing a function by argument count, the parent table, and the lookup errors.
 */
package cml.kickass.function.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cml.kickass.exceptions.AsmError;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.NumberValue;
import cml.kickass.values.Value;

import org.junit.Test;

public class StdFunctionTableTest {

	private double call(String name, Value... args) {
		FunctionTable table = args[0].getFunctions();
		return table.get(name, args, null).execute(args, new EvaluationState(), null).getDouble(null);
	}

	@Test
	public void functionsAreChosenByNameAndArgumentCount() {
		NumberValue n = new NumberValue(0x1234);
		assertEquals(-0x1234, call("-", n), 0);
		assertEquals(0x1233, call("-", n, NumberValue.one), 0);
		// The unary "<" keeps the low byte, so 0x1234 gives 0x34.
		assertEquals(0x34, call("<", n), 0);
		// "lock" is found in the parent table that all value types share
		assertEquals(0x1234, call("lock", n), 0);
		// "lock" exists for a null argument array but not for two arguments.
		assertTrue(n.getFunctions().exist("lock", null));
		assertFalse(n.getFunctions().exist("lock", new Value[] { n, n }));
	}

	@Test
	public void missingFunctionIsAnErrorNamingIt() {
		NumberValue n = new NumberValue(1);
		try {
			// "-" is defined for one and for two arguments, so three arguments give a count error.
			// A name that is not known at all gives "Unknown function" instead.
			call("-", n, n, n);
			fail();
		} catch (AsmError e) {
			assertEquals("Wrong number of arguments for the function '-'", e.getMessage());
		}
		try {
			call("size", n);
			fail();
		} catch (AsmError e) {
			assertEquals("Unknown function 'size'", e.getMessage());
		}
	}

}
