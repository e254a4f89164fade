/*
 * Holds the opcode rows as static arrays and, in a static initializer, copies them into one
 * LinkedHashMap from mnemonic to opcode array, standard rows first and DTV rows after, while also
 * recording the DTV names in a set. getPossibleModes reads the map for both sets; isMnemonic and
 * isDtvMnemonic use the set to tell them apart. getCommandSize and getOpcodeConstants walk the
 * whole map in insertion order, pairing each array index with ArgTypes to get sizes and short mode
 * names. Keys are lower case, so every lookup is case sensitive.
 */
package cml.kickass.misc;

import cml.kickass.constant.Constant;
import cml.kickass.values.NumberValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The 6502 opcodes: per lower-case mnemonic one opcode for each addressing mode, indexed by the
 * ArgTypes codes, with -1 where the mnemonic lacks the mode.
 */
public class MnemonicTable {

	// Rows in the form OpcodeTableGenerator prints.
	private static final Object[][] table = {
		new Object[]{"adc", new int[]{  -1,0x69,0x65,0x75,  -1,0x61,0x71,0x6D,0x7D,0x79,  -1,  -1}}
		, new Object[]{"and", new int[]{  -1,0x29,0x25,0x35,  -1,0x21,0x31,0x2D,0x3D,0x39,  -1,  -1}}
		, new Object[]{"asl", new int[]{0x0A,  -1,0x06,0x16,  -1,  -1,  -1,0x0E,0x1E,  -1,  -1,  -1}}
		, new Object[]{"bcc", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x90}}
		, new Object[]{"bcs", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0xB0}}
		, new Object[]{"beq", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0xF0}}
		, new Object[]{"bit", new int[]{  -1,  -1,0x24,  -1,  -1,  -1,  -1,0x2C,  -1,  -1,  -1,  -1}}
		, new Object[]{"bmi", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x30}}
		, new Object[]{"bne", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0xD0}}
		, new Object[]{"bpl", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x10}}
		, new Object[]{"brk", new int[]{0x00,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"bvc", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x50}}
		, new Object[]{"bvs", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x70}}
		, new Object[]{"clc", new int[]{0x18,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"cld", new int[]{0xD8,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"cli", new int[]{0x58,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"clv", new int[]{0xB8,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"cmp", new int[]{  -1,0xC9,0xC5,0xD5,  -1,0xC1,0xD1,0xCD,0xDD,0xD9,  -1,  -1}}
		, new Object[]{"cpx", new int[]{  -1,0xE0,0xE4,  -1,  -1,  -1,  -1,0xEC,  -1,  -1,  -1,  -1}}
		, new Object[]{"cpy", new int[]{  -1,0xC0,0xC4,  -1,  -1,  -1,  -1,0xCC,  -1,  -1,  -1,  -1}}
		, new Object[]{"dec", new int[]{  -1,  -1,0xC6,0xD6,  -1,  -1,  -1,0xCE,0xDE,  -1,  -1,  -1}}
		, new Object[]{"dex", new int[]{0xCA,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"dey", new int[]{0x88,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"eor", new int[]{  -1,0x49,0x45,0x55,  -1,0x41,0x51,0x4D,0x5D,0x59,  -1,  -1}}
		, new Object[]{"inc", new int[]{  -1,  -1,0xE6,0xF6,  -1,  -1,  -1,0xEE,0xFE,  -1,  -1,  -1}}
		, new Object[]{"inx", new int[]{0xE8,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"iny", new int[]{0xC8,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"jmp", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x4C,  -1,  -1,0x6C,  -1}}
		, new Object[]{"jsr", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x20,  -1,  -1,  -1,  -1}}
		, new Object[]{"lda", new int[]{  -1,0xA9,0xA5,0xB5,  -1,0xA1,0xB1,0xAD,0xBD,0xB9,  -1,  -1}}
		, new Object[]{"ldx", new int[]{  -1,0xA2,0xA6,  -1,0xB6,  -1,  -1,0xAE,  -1,0xBE,  -1,  -1}}
		, new Object[]{"ldy", new int[]{  -1,0xA0,0xA4,0xB4,  -1,  -1,  -1,0xAC,0xBC,  -1,  -1,  -1}}
		, new Object[]{"lsr", new int[]{0x4A,  -1,0x46,0x56,  -1,  -1,  -1,0x4E,0x5E,  -1,  -1,  -1}}
		, new Object[]{"nop", new int[]{0xEA,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"ora", new int[]{  -1,0x09,0x05,0x15,  -1,0x01,0x11,0x0D,0x1D,0x19,  -1,  -1}}
		, new Object[]{"pha", new int[]{0x48,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"php", new int[]{0x08,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"pla", new int[]{0x68,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"plp", new int[]{0x28,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"rol", new int[]{0x2A,  -1,0x26,0x36,  -1,  -1,  -1,0x2E,0x3E,  -1,  -1,  -1}}
		, new Object[]{"ror", new int[]{0x6A,  -1,0x66,0x76,  -1,  -1,  -1,0x6E,0x7E,  -1,  -1,  -1}}
		, new Object[]{"rti", new int[]{0x40,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"rts", new int[]{0x60,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"sbc", new int[]{  -1,0xE9,0xE5,0xF5,  -1,0xE1,0xF1,0xED,0xFD,0xF9,  -1,  -1}}
		, new Object[]{"sec", new int[]{0x38,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"sed", new int[]{0xF8,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"sei", new int[]{0x78,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"sta", new int[]{  -1,  -1,0x85,0x95,  -1,0x81,0x91,0x8D,0x9D,0x99,  -1,  -1}}
		, new Object[]{"stx", new int[]{  -1,  -1,0x86,  -1,0x96,  -1,  -1,0x8E,  -1,  -1,  -1,  -1}}
		, new Object[]{"sty", new int[]{  -1,  -1,0x84,0x94,  -1,  -1,  -1,0x8C,  -1,  -1,  -1,  -1}}
		, new Object[]{"tax", new int[]{0xAA,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"tay", new int[]{0xA8,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"tsx", new int[]{0xBA,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"txa", new int[]{0x8A,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"txs", new int[]{0x9A,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"tya", new int[]{0x98,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
	};

	// The C64 DTV extra opcodes, allowed in dtv mode only.
	private static final Object[][] dtvTable = {
		new Object[]{"bra", new int[]{  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,0x12}}
		, new Object[]{"sac", new int[]{  -1,0x32,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
		, new Object[]{"sir", new int[]{  -1,0x42,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1,  -1}}
	};

	/**
	 * LinkedHashMap keeps row order, which fixes the order of the constants from
	 * getOpcodeConstants and which row getCommandSize checks first. A repeated mnemonic would
	 * replace the earlier row; the DTV names bra, sac and sir don't occur in the standard table.
	 */
	private static final Map<String, int[]> modes = new LinkedHashMap<>();
	/**
	 * Only the DTV names; it is what separates isMnemonic from isDtvMnemonic, since both sets
	 * share the map.
	 */
	private static final Set<String> dtvMnemonics = new HashSet<>();
	static {
		// Standard rows go in first, so they come first in iteration order.
		for (Object[] row : table)
			modes.put((String) row[0], (int[]) row[1]);
		for (Object[] row : dtvTable) {
			// DTV rows go into the same map, so getPossibleModes returns them too; this class
			// itself doesn't check for dtv mode.
			modes.put((String) row[0], (int[]) row[1]);
			dtvMnemonics.add((String) row[0]);
		}
	}

	/**
	 * The opcodes of a mnemonic indexed by ArgTypes code, -1 for a missing mode. The mnemonic must
	 * be lower case; unknown ones give null.
	 */
	public static int[] getPossibleModes(String mnemonic) {
		// Example: getPossibleModes("lda")[1] is 0xA9, the value of LDA_IMM, while "LDA" isn't a
		// key and gives null.
		return modes.get(mnemonic);
	}

	/** True for a standard 6502 mnemonic (lower case). */
	public static boolean isMnemonic(String word) {
		// For example "lda" is true, "bra" is false though it is in the map, and "LDA" is false.
		return modes.containsKey(word) && !dtvMnemonics.contains(word);
	}

	/** True for a C64 DTV mnemonic (lower case). */
	public static boolean isDtvMnemonic(String word) {
		// Unlike isMnemonic, this reads only the set: "bra" and "sir" are true, "lda" is false.
		return dtvMnemonics.contains(word);
	}

	/**
	 * The opcode byte plus the operand bytes of the opcode's addressing mode, or -1 for an unknown
	 * opcode.
	 */
	public static int getCommandSize(int opcode) {
		// Linear scan over every row and slot on each call. Example: 0xAD sits at index 7 of the
		// lda row, so the result is 1 + ArgTypes.getSize(7).
		for (int[] opcodes : modes.values())
			for (int type = 0; type < opcodes.length; type++)
				if (opcodes[type] == opcode)
					return 1 + ArgTypes.getSize(type);
		// Reached when no slot holds the opcode, e.g. 0xFF, which appears in no row.
		return -1;
	}

	/**
	 * One constant per mnemonic and mode, named MNEMONIC_SHORTMODE, for example LDA_IMM = $a9 or
	 * ASL_NONE = $0a.
	 */
	public static List<Constant> getOpcodeConstants() {
		// A fresh list on each call, built in the map's row order.
		List<Constant> constants = new ArrayList<>();
		for (Map.Entry<String, int[]> entry : modes.entrySet()) {
			int[] opcodes = entry.getValue();
			// The index type is the ArgTypes code; slots with -1 are skipped, so each constant
			// names a mode the mnemonic has. DTV rows give constants too, e.g. "BRA_" followed by
			// the short name of code 11.
			for (int type = 0; type < opcodes.length; type++)
				if (opcodes[type] >= 0)
					constants.add(new Constant(entry.getKey().toUpperCase() + "_" + ArgTypes.typeToShortString(type),
							new NumberValue(opcodes[type])));
		}
		return constants;
	}
}
