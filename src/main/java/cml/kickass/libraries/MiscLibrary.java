/*
 * Defines four file functions as anonymous Function objects. Each input file is opened through
 * state.openFile inside try-with-resources, so the stream is closed on every path and an
 * IOException, whether from reading or closing, turns into an AsmError carrying the call's
 * DebugInfo. LoadBinary and LoadPicture are registered with a null argument count and check their
 * counts themselves with checkNoOfArgs.
 */
package cml.kickass.libraries;

import cml.kickass.exceptions.AsmError;
import cml.kickass.function.Function;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.BinaryFileValue;
import cml.kickass.values.OutputFileValue;
import cml.kickass.values.PictureValue;
import cml.kickass.values.SidFileValue;
import cml.kickass.values.Value;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File functions: LoadBinary(filename[, template]), LoadSid(filename), LoadPicture(filename[,
 * colors...]) and createFile(filename). Files are found through EvaluationState.openFile, so the
 * current directory and the library path apply.
 */
public class MiscLibrary extends AbstractLibrary {

	@Override
	public List<Function> getFunctions() {
		List<Function> functions = new ArrayList<Function>();
		// A null argument count lets execute accept the optional template.
		functions.add(new Function("LoadBinary", null, BinaryFileValue.invalid) {
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
				// One or two arguments; three throws an AsmError.
				checkNoOfArgs(arguments, 1, 2, debug);
				byte[] file = readFile(arguments[0].getString(debug), state, debug);
				// Without a template an empty string is passed, and templateToBlocks also gets the
				// file length.
				String template = arguments.length == 2 ? arguments[1].getString(debug) : "";
				return new BinaryFileValue(file, BinaryFileValue.templateToBlocks(template, file.length, debug));
			}
		});
		functions.add(new Function("LoadSid", 1, SidFileValue.invalid) {
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
				// Registered with 1 argument, so StdFunctionTable only returns it for exactly one
				// argument and arguments[0] exists here.
				return new SidFileValue(readFile(arguments[0].getString(debug), state, debug), debug);
			}
		});
		// The optional colors, given as $rrggbb, are the picture's color table in index order.
		functions.add(new Function("LoadPicture", null, PictureValue.invalid) {
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
				// Integer.MAX_VALUE as the upper bound allows any number of colors after the
				// filename.
				checkNoOfArgs(arguments, 1, Integer.MAX_VALUE, debug);
				String filename = arguments[0].getString(debug);
				BufferedImage image;
				try (InputStream in = state.openFile(filename, debug)) {
					// ImageIO.read returns null rather than throwing when no installed reader
					// knows the format, hence the check below.
					image = ImageIO.read(in);
				} catch (IOException e) {
					throw new AsmError("Can't read picture '" + filename + "'", debug);
				}
				if (image == null)
					throw new AsmError("Unknown picture format in '" + filename + "'", debug);
				int[] mapping = null;
				// With only the filename, mapping stays null; otherwise LoadPicture("a.png",
				// $000000, $ffffff) gives mapping {0x000000, 0xffffff}.
				if (arguments.length > 1) {
					mapping = new int[arguments.length - 1];
					for (int i = 1; i < arguments.length; i++)
						mapping[i - 1] = arguments[i].getInt(debug);
				}
				int width = image.getWidth();
				int height = image.getHeight();
				// getRGB with scansize width returns the pixels row by row as packed ARGB ints, so
				// pixel (x, y) is at index y * width + x.
				return new PictureValue(width, height, image.getRGB(0, 0, width, height, null, 0, width), mapping);
			}
		});
		// The file is only written when output files are allowed (-afo).
		functions.add(new Function("createFile", 1, OutputFileValue.invalid) {
			public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
				return new OutputFileValue(arguments[0].getString(debug), state);
			}
		});
		return functions;
	}

	private static void checkNoOfArgs(Value[] arguments, int min, int max, DebugInfo debug) {
		if (arguments.length < min || arguments.length > max)
			throw new AsmError("Invalid number of arguments : " + arguments.length, debug);
	}

	private static byte[] readFile(String filename, EvaluationState state, DebugInfo debug) {
		try (InputStream in = state.openFile(filename, debug)) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new AsmError("Can't read file '" + filename + "'", debug);
		}
	}
}
