package cml.kickass.misc;

/**
 * Converts characters to PETSCII. Letters of both cases give $41-$5a (upper case in the C64's
 * default character set, lower case in the shifted set); space, digits and the punctuation of
 * $20-$3f, '@', '[' and ']' keep their ASCII codes.
 */
public class CharToPetsciiConverter {

	/**
	 * The PETSCII code of the character, or null when PETSCII has no such character.
	 */
	public static Byte convert(char c) {
		// Lower case maps down by $20 to the same code as upper case, e.g. 'a' ($61) gives $41,
		// just like 'A'.
		if ((c >= 'a') && (c <= 'z'))
			return (byte) (c - 0x20);
		// Backslash is left out because its slot $5c holds the pound sign below, so '\\' falls
		// through to null.
		if ((c >= ' ') && (c <= ']') && (c != '\\'))
			return (byte) c;
		switch (c) {
		case '\u00a3': return 0x5c; // pound sign
		case '\u2191': return 0x5e; // arrow up
		case '\u2190': return 0x5f; // arrow left
		case '\n': return 0x0d; // RETURN
		default: return null;
		}
	}

	/**
	 * The form .text uses: always a byte, a character without PETSCII code gives the low byte of
	 * its own code.
	 */
	public static byte convert(char c, boolean alwaysGiveByte) {
		Byte b = convert(c);
		return (b != null) ? b : (byte) c;
	}
}
