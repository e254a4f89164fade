package cml.kickass.libraries;

import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.Constant;
import cml.kickass.expressions.ExprNode;
import cml.kickass.expressions.FunctionCall;
import cml.kickass.expressions.ObjFunctionCall;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.ListValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.StringValue;
import cml.kickass.values.Value;
import cml.kickass.values.VectorValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.*;

public class LibrariesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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
		return new FunctionCall(name, exprs(args), null).evaluate(state);
	}

	private static Value callOn(EvaluationState state, Value object, String name, Value... args) {
		return new ObjFunctionCall(name, null, new Constant(object, null), exprs(args)).evaluate(state);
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
		assertEquals(Math.PI, state.getSystemScope().getSymbols().get("PI").deReference().getDouble(null), 0);
		assertEquals(4, call(state, "sqrt", n(16)).getDouble(null), 0);
		assertEquals(3, call(state, "round", n(2.5)).getDouble(null), 0);
		assertEquals(1024, call(state, "pow", n(2), n(10)).getDouble(null), 0);
		assertEquals(-1, call(state, "mod", n(-7), n(3)).getDouble(null), 0);
		assertSame(NumberValue.invalid, call(state, "sin", NumberValue.invalid));
		assertError(state, "mod", n(1), n(0));
		assertError(state, "sin", n(1), n(2));

		MathLibrary.setSeed(42);
		double first = call(state, "random").getDouble(null);
		MathLibrary.setSeed(42);
		assertEquals(first, call(state, "random").getDouble(null), 0);
		assertTrue(first >= 0 && first < 1);
	}

	@Test
	public void printFunctionsPadToWidth() {
		EvaluationState state = state(new PrintLibrary());
		assertEquals("000a", call(state, "toHexString", n(10), n(4)).getString(null));
		assertEquals("101", call(state, "toBinaryString", n(5)).getString(null));
		assertEquals("10", call(state, "toOctalString", n(8), n(1)).getString(null));
		assertEquals("-005", call(state, "toIntString", n(-5), n(4)).getString(null));
	}

	@Test
	public void vectorConstructor() {
		EvaluationState state = state(new VectorLibrary());
		assertArrayEquals(new double[] {1, 2, 3}, call(state, "Vector", n(1), n(2), n(3)).getVector(null), 0);
		assertSame(VectorValue.invalid, call(state, "Vector", n(1), NumberValue.invalid, n(3)));
	}

	@Test
	public void listAndHashtableConstructors() {
		EvaluationState state = state(new StdConstructorLibrary());
		assertEquals(0, call(state, "List").getList(null).size());
		assertEquals("[Null,Null]", call(state, "List", n(2)).getString(null));
		assertSame(ListValue.invalid, call(state, "List", NumberValue.invalid));
		assertEquals("Hashtable", call(state, "Hashtable").getType());
	}

	@Test
	public void fileLoaders() throws Exception {
		EvaluationState state = state(new MiscLibrary());
		state.setSourceLibraryPath(new ArrayList<File>());
		state.setCurrentDirectory(folder.getRoot());

		Files.write(new File(folder.getRoot(), "data.bin").toPath(), new byte[] {0x00, 0x10, 1, 2, 3, 4, 5});
		Value bin = call(state, "LoadBinary", new StringValue("data.bin"), new StringValue("C64FILE,A=0,B=$2"));
		assertEquals(2, callOn(state, bin, "getASize").getInt(null));
		assertEquals(4, callOn(state, bin, "getB", n(1)).getInt(null));
		assertError(state, "LoadBinary", new StringValue("data.bin"), new StringValue(""), n(1));

		// PSID header with load address 0, so the address is the first two data bytes
		byte[] sid = new byte[0x7c + 3];
		System.arraycopy("PSID".getBytes(), 0, sid, 0, 4);
		sid[7] = 0x7c;
		System.arraycopy("Tune".getBytes(), 0, sid, 0x16, 4);
		sid[0x7d] = 0x10;
		Files.write(new File(folder.getRoot(), "tune.sid").toPath(), sid);
		Value tune = call(state, "LoadSid", new StringValue("tune.sid"));
		assertEquals(0x1000, tune.getVariable("location", null).getInt(null));
		assertEquals("Tune", tune.getVariable("name", null).getString(null));

		// Black and white pixels alternate; the colour table maps black to 0 and white to 1
		BufferedImage image = new BufferedImage(8, 1, BufferedImage.TYPE_INT_RGB);
		for (int x = 1; x < 8; x += 2)
			image.setRGB(x, 0, 0xffffff);
		ImageIO.write(image, "png", new File(folder.getRoot(), "pic.png"));
		Value pic = call(state, "LoadPicture", new StringValue("pic.png"), n(0x000000), n(0xffffff));
		assertEquals(0x55, callOn(state, pic, "getSinglecolorByte", n(0), n(0)).getInt(null));

		assertEquals("OutputFile", call(state, "createFile", new StringValue("out.txt")).getType());
	}
}
