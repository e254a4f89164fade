package cml.kickass.libraries;

import cml.kickass.function.Function;
import cml.kickass.function.LongFunction;
import cml.kickass.function.LongX2Function;
import cml.kickass.values.StringValue;
import cml.kickass.values.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * Number to string conversions for .print and .text: toIntString, toBinaryString, toOctalString
 * and toHexString, each with an optional minimum width padded with leading zeros.
 */
public class PrintLibrary extends AbstractLibrary {
	/**
	 * names[i] uses radixes[i], so both arrays must keep the same length and order.
	 */
	private static final String[] names = {"toIntString", "toBinaryString", "toOctalString", "toHexString"};
	private static final int[] radixes = {10, 2, 8, 16};

	@Override
	public List<Function> getFunctions() {
		List<Function> functions = new ArrayList<Function>();
		for (int i = 0; i < names.length; i++) {
			final int radix = radixes[i];
			// Two functions per name: one argument gives no padding, and two take a width, e.g.
			// toHexString(255, 4) gives "00ff".
			functions.add(new LongFunction(names[i], StringValue.invalid) {
				protected Value f(long value) {
					return new StringValue(format(value, radix, 0));
				}
			});
			functions.add(new LongX2Function(names[i], StringValue.invalid) {
				protected Value f(long value, long width) {
					// The width is cast to int. A width at or below the digit count adds no zeros.
					return new StringValue(format(value, radix, (int) width));
				}
			});
		}
		return functions;
	}

	/**
	 * Radix 2, 8 and 16 give the two's complement digits of a negative value, as Long.toHexString
	 * does. For radix 10 the sign counts in the width, e.g. -5 with width 4 gives "-005".
	 */
	private static String format(long value, int radix, int width) {
		String digits = radix == 10 ? Long.toString(value) : Long.toUnsignedString(value, radix);
		StringBuilder sb = new StringBuilder();
		// Only radix 10 can give a minus sign. toBinaryString(-1) gives 64 ones.
		if (digits.startsWith("-")) {
			sb.append('-');
			digits = digits.substring(1);
			width--;
		}
		for (int i = digits.length(); i < width; i++)
			sb.append('0');
		return sb.append(digits).toString();
	}
}
