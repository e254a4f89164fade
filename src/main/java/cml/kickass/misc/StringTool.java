package cml.kickass.misc;

/**
 * String helpers.
 */
public class StringTool {

	/**
	 * Upper case hex of the lowest noOfDigits digits, zero padded and without prefix, e.g.
	 * toHexString(0xa9, 2) gives "A9" and toHexString(-87, 2) gives "A9" too.
	 */
	public static String toHexString(int value, int noOfDigits) {
		// The mask keeps 4 bits per digit, which drops the sign bits: for 2 digits -87 & $ff =
		// $a9.
		String hex = Long.toHexString(value & ((1L << (4 * noOfDigits)) - 1)).toUpperCase();
		while (hex.length() < noOfDigits)
			hex = "0" + hex;
		return hex;
	}

}
