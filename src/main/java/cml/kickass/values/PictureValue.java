/*
 * Wraps a decoded image (row-major pixel array plus width and height) as an immutable script value
 * that exposes `width` and `height` as fields. It also offers three functions that read pixels:
 * `getPixel` returns one colour, and `getMulticolorByte` and `getSinglecolorByte` pack a row of an
 * 8-pixel-wide cell into one byte. The constructor builds the colour table that those two packers
 * use to turn colours into small indices. The table is built either from an explicit colour list
 * or by scanning the pixels for their first distinct colours. Colours are compared with the alpha
 * byte masked off.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.HashMap;
import java.util.Map;

public class PictureValue extends ImmutableValue {
	
	/**
	 * Shared sentinel built through the no-argument constructor, so its pixels, size and colour
	 * table are never set.
	 */
	public static Value invalid = new PictureValue();
	private int[] pixels;
	private int width;
	private int height;

	/**
	 * Set by the value constructor and read only by the two byte-packing methods.
	 */
	private ColorMapper colorTable = null;
	
	public PictureValue() {
		setInvalid();
	}
	
	public PictureValue(int width, int height, int[] pixels, int[] mapping) {
		this.pixels = pixels;
		this.width = width;
		this.height = height;
		// Without an explicit mapping, the default table is seeded with colour 0 as background, so
		// colour 0 always gets index 0.
		if (mapping != null)
			this.colorTable = createColorTable(mapping);
		else
			this.colorTable = createDefaultColorTable(pixels, 0);
	}

	@Override
	public String getType() {
		return "Picture";
	}

	
	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation == Value.RP_STRINGVALUE) {
			if (isInvalid()) {
				return "<<Invalid Picture>>";
			}
			else return "Picture";
		}
		return null;
	}

	/**
	 * Base for functions called with three arguments: the picture, then x and y. The first
	 * argument is cast to PictureValue, the coordinates are converted to ints, and the work is
	 * handed to `f`.
	 */
	public abstract static class PictureXYFunction extends Function {
		public PictureXYFunction(String name, Value invalidResult) {
			super(name, 3, invalidResult);
		}

		@Override
		public Value execute(Value[] arguments,	EvaluationState state, DebugInfo debug) {
			PictureValue pic = (PictureValue) arguments[0];
			int x = arguments[1].getInt(debug);
			int y = arguments[2].getInt(debug);
			return f(pic, x, y, debug);
		}

		protected abstract Value f(PictureValue pic, int x, int y,DebugInfo debug);
	}

	/**
	 * Starts from the standard function table shared by all values and adds the three pixel
	 * functions once, in the static block below.
	 */
	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static {
		functions.add(new PictureXYFunction("getPixel", NumberValue.invalid) {
			@Override
			protected Value f(PictureValue pic, int x, int y,DebugInfo debug) {
				return new NumberValue(pic.getPixel(x, y,debug));
			}
		});
		functions.add(new PictureXYFunction("getMulticolorByte", NumberValue.invalid) {
			@Override
			protected Value f(PictureValue pic, int x, int y,DebugInfo debug) {
				return new NumberValue(pic.getMulticolorByte(x, y,debug));
			}
		});
		functions.add(new PictureXYFunction("getSinglecolorByte", NumberValue.invalid) {
			@Override
			protected Value f(PictureValue pic, int x, int y,DebugInfo debug) {
				return new NumberValue(pic.getSinglecolorByte(x, y,debug));
			}
		});
	}
	

	@Override
	public FunctionTable getFunctions() {
		return	functions;
	}


	@Override
	public Value localGetVariable(String name, DebugInfo debug) throws AsmException {
		// An invalid picture answers every field name with an invalid number; a valid one returns
		// null for names other than width and height.
		if (isInvalid()) {
			return NumberValue.invalid;
		}
		if (name.equals("width")) {
			return new NumberValue(width);
		}
		if (name.equals("height")) {
			return new NumberValue(height);				
		}
		return null;
	}
	
	private int getPixel(int x,int y,DebugInfo debug) throws AsmException {
		if (x < 0 || width <= x) {
			throw new AsmError("x coordinate out of range : "+x, debug);
		}
		if (y < 0 || height <= y) {
			throw new AsmError("y coordinate out of range : "+y, debug);
		}
		// Row-major indexing: with width 320, (5, 2) reads element 5 + 2*320 = 645. The mask drops
		// the alpha byte.
		return pixels[x+y*width]&0xFFFFFF;
	}
	
	private int getMulticolorByte(int byteX,int y,DebugInfo debug) throws AsmException {
		// The byte column is scaled to pixels, so byteX 3 starts at x 24; only this first pixel
		// must lie inside the picture.
		int x = byteX*8;
		if (x < 0 || width <= x) {
			throw new AsmError("byte x coordinate out of range : "+byteX, debug);
		}
		if (y < 0 || height <= y) {
			throw new AsmError("y coordinate out of range : "+y, debug);
		}
		int idx = x+y*width;
		int color1 = pixels[idx];
		// Multicolour samples every second pixel (x, x+2, x+4, x+6); any sample past the right
		// edge is read as colour value 0. With width 20 and byteX 2, x is 16, x+2 = 18 is read,
		// and x+4 and x+6 become 0.
		int color2 = x+2 >= width ? 0 : pixels[idx+2];
		int color3 = x+4 >= width ? 0 : pixels[idx+4];
		int color4 = x+6 >= width ? 0 : pixels[idx+6];
		
		// Each colour index keeps its low two bits, leftmost pixel highest. Indices 1, 2, 3, 0
		// give 64 + 32 + 12 + 0 = 108.
		return ((colorTable.getColor(color1) & 3) << 6) |
		       ((colorTable.getColor(color2) & 3) << 4) |
		       ((colorTable.getColor(color3) & 3) << 2) |
		        (colorTable.getColor(color4) & 3);

	}
	

	private int getSinglecolorByte(int byteX, int y,DebugInfo debug) throws AsmException {
		int x = byteX*8;
		if (x < 0 || width <= x) {
			throw new AsmError("byte x coordinate out of range : "+byteX, debug);
		}
		if (y < 0 || height <= y) {
			throw new AsmError("y coordinate out of range : "+y, debug);
		}
		int idx = x+y*width;
		int color1 = pixels[idx];
		// Single colour samples all eight pixels; positions at or beyond the width are padded with
		// colour value 0.
		int color2 = x+1 >= width ? 0 : pixels[idx+1];
		int color3 = x+2 >= width ? 0 : pixels[idx+2];
		int color4 = x+3 >= width ? 0 : pixels[idx+3];
		int color5 = x+4 >= width ? 0 : pixels[idx+4];
		int color6 = x+5 >= width ? 0 : pixels[idx+5];
		int color7 = x+6 >= width ? 0 : pixels[idx+6];
		int color8 = x+7 >= width ? 0 : pixels[idx+7];
		
		// Only the low bit of each index is kept, so an index of 2 contributes a 0 bit. The
		// leftmost pixel becomes bit 7.
		return ((colorTable.getColor(color1) & 1) << 7) |
		       ((colorTable.getColor(color2) & 1) << 6) |
		       ((colorTable.getColor(color3) & 1) << 5) |
		       ((colorTable.getColor(color4) & 1) << 4) |
		       ((colorTable.getColor(color5) & 1) << 3) |
		       ((colorTable.getColor(color6) & 1) << 2) |
		       ((colorTable.getColor(color7) & 1) << 1) |
		        (colorTable.getColor(color8) & 1);
	}
	
	/** 
	 * Finds at most 4 different colors, starting with the background color
	 * (if not negative), and sets up a color table to map those colors to integers from 0 to 3
	 */
	private static ColorTable createDefaultColorTable(int[] pixels, int backGroundColor) {
		Map<Integer, Integer> ct = new HashMap<Integer, Integer>();
		int color = 0;
		
		// Seeding with the background colour means it takes index 0 even if it first appears late
		// in the image.
		if (backGroundColor >= 0) {
			ct.put(backGroundColor, color);
			color++;
		}
		
		// Pixels are scanned in array order and scanning stops once four entries exist. With
		// background 0 and pixels red, 0, blue, green, yellow, the map is 0→0, red→1, blue→2,
		// green→3, and yellow is left out.
		for (int i = 0;i < pixels.length && color < 4; i++) {
			int col = pixels[i] & 0xFFFFFF;	// skip alpha value
			// A colour already in the map, including the background, keeps its earlier index.
			if (ct.get(col) == null) {
				ct.put(col, color);
				color++;
			}
		}
		return new ColorTable(ct);
	}
	
	private static ColorTable createColorTable(int[] colorList) {
		Map<Integer, Integer> ct = new HashMap<Integer, Integer>();
		
		// Each color takes its place in the list as index; a repeated color keeps the index of its
		// first occurrence. For example, {A, B, A, C} maps C to 3.
		for (int i = 0;i < colorList.length; i++) {
			// Indices here equal list positions and can exceed 3; the packers keep only the low
			// two bits or the low bit.
			int col = colorList[i] & 0xFFFFFF;	// skip alpha value
			if (ct.get(col) == null) {
				ct.put(col, i);
			}
		}
		return new ColorTable(ct);
	}
}
