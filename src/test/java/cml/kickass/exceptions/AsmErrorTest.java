/*
 * Builds an AsmError from a DebugInfo chain, in which a temp source file is included from
 * main.asm. The test checks that the full message shows the marked source line, then the error
 * text, then the position and inclusion trace. It also checks that attaching a CallStack swaps
 * that inclusion trace for call sites.
 */
package cml.kickass.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.CallStack;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AsmErrorTest {

	@Test
	public void messageShowsMarkedLineAndTrace() throws Exception {
		File src = File.createTempFile("err", ".asm");
		src.deleteOnExit();
		Files.write(src.toPath(), "\tnop\n\tlda #$01,q\n".getBytes());
		DebugInfo include = new DebugInfo(4, 0, "main.asm", null);
		AsmError error = new AsmError("Unknown index 'q'", new DebugInfo(1, 10, src.getPath(), include));
		String nl = System.lineSeparator();
		// The caret keeps the leading tab and adds nine spaces, which places it under zero-based
		// column 10.
		String marked = "\tlda #$01,q" + nl + "\t         ^" + nl + "Unknown index 'q'" + nl;
		assertEquals(marked + "at line 2, column 11 in " + src.getPath() + nl + "included at line 5, column 1 in main.asm" + nl,
				error.getMessage());
		assertEquals("Unknown index 'q'", error.getOneLineMessage());

		// Once the call stack is attached, the calls replace the inclusion trace
		CallStack stack = new CallStack();
		stack.push(new DebugInfo(7, 2, "main.asm", null));
		error.setCallStack(stack);
		assertTrue(error.getMessage().endsWith("in " + src.getPath() + nl + "called at line 8, column 3 in main.asm" + nl));
	}

}
