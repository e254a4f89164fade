/*
 * In pass 3, copies a bundled resource to easteregg.prg in the working directory, decoding it byte
 * by byte on the way. A missing resource fails assembly, but errors while reading or writing are
 * only logged. The other passes and function evaluation do nothing.
 */
package cml.kickass.directives;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.log.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasterEggDirective implements AsmDirective {
	private static final Log log = new Log("EasterEgg");
	private DebugInfo debug;

	public EasterEggDirective(DebugInfo debug) {
		this.debug = debug;
	}

	@Override
	public AsmDirective deepClone() {
		return null;
	}

	@Override
	public void evaluate(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse0(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse1(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse2(EvaluationState state) throws AsmException {
	}

	@Override
	public void parse3(EvaluationState state) throws AsmException {
		String resourceFile = "/data/easteregg.prg";
		InputStream in = getClass().getResourceAsStream(resourceFile);
		if (in == null) {
			throw new AsmError("Can't find the resource " + resourceFile, debug);
		}
		// Both streams are closed by try-with-resources, including when the copy fails.
		try (in) {
			log.println("Congratulations - You found the easter egg!!");
			String outputFilename = "easteregg.prg";
			log.println("Writing " + outputFilename);
			try (OutputStream out = new FileOutputStream(outputFilename)) {
				readDecodeAndWriteFile(in, out);
			}
		} catch (Exception e) {
			log.error("Error while writing the easteregg");
			log.error(e);
		}
	}

	private void readDecodeAndWriteFile(InputStream in, OutputStream out) throws Exception {
		// Each byte is xor'ed with the low byte of its position in the file
		int i = 0;
		int c;
		while ((c = in.read()) != -1) {
			// The key is the position's low byte, so it repeats every 256 bytes; for example, the
			// byte at position 257 is XORed with 1.
			out.write(c ^ (i & 0xFF));
			i++;
		}
	}
}
