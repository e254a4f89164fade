/*
 * Numbers the operand addressing modes and maps each to a long name, a short name and its operand
 * size in bytes; Argument and the instruction assembler store modes as these ints.
 */
package cml.kickass.misc;

public class ArgTypes {
	
	/**
	 * Modes are passed around as these ints, e.g. to MnemonicTable.getOpcode, so each number must
	 * stay unique.
	 */
	public static final int NONE = 0;
	public static final int IMMEDIATE = 1;
	public static final int ZEROPAGE = 2;
	public static final int ZEROPAGEX = 3;
	public static final int ZEROPAGEY = 4;
	public static final int IZEROPAGEX = 5;
	public static final int IZEROPAGEY = 6;
	public static final int ABSOLUTE = 7;
	public static final int ABSOLUTEX = 8;
	public static final int ABSOLUTEY = 9;
	public static final int INDIRECT = 10;
	public static final int RELATIVE = 11;
	
	/**
	 * Long names appear in assembler error messages; an unlisted number gives "Unknown type".
	 */
	public static String typeToString(int type) {
		switch(type) {
		case NONE : return "NONE";
		case IMMEDIATE : return "IMMEDIATE";
		case ZEROPAGE : return "ZEROPAGE";
		case ZEROPAGEX : return "ZEROPAGEX";
		case ZEROPAGEY : return "ZEROPAGEY";
		case IZEROPAGEX : return "IZEROPAGEX";
		case IZEROPAGEY : return "IZEROPAGEY";
		case ABSOLUTE : return "ABSOLUTE";
		case ABSOLUTEX : return "ABSOLUTEX";
		case ABSOLUTEY : return "ABSOLUTEY";
		case INDIRECT : return "INDIRECT";
		case RELATIVE : return "RELATIVE";
		default : return "Unknown type";
		}
	}	
	
	public static String typeToShortString(int type) {
		switch(type) {
		case NONE : return "NONE";
		case IMMEDIATE : return "IMM";
		case ZEROPAGE : return "ZP";
		case ZEROPAGEX : return "ZPX";
		case ZEROPAGEY : return "ZPY";
		case IZEROPAGEX : return "IZPX";
		case IZEROPAGEY : return "IZPY";
		case ABSOLUTE : return "ABS";
		case ABSOLUTEX : return "ABSX";
		case ABSOLUTEY : return "ABSY";
		case INDIRECT : return "IND";
		case RELATIVE : return "REL";
		default : return "Unknown type";
		}
	}
	/**
	 * Bytes after the opcode: 0 for NONE, 2 for the absolute and indirect modes, and 1 for the
	 * rest including RELATIVE. ABSOLUTEX thus makes a 3-byte instruction, and an unknown mode
	 * gives -1.
	 */
	public static int getSize(int type) {
		switch(type) {
		case NONE : return 0;
		case IMMEDIATE : return 1;
		case ZEROPAGE : return 1;
		case ZEROPAGEX : return 1;
		case ZEROPAGEY : return 1;
		case IZEROPAGEX : return 1;
		case IZEROPAGEY : return 1;
		case ABSOLUTE : return 2;
		case ABSOLUTEX : return 2;
		case ABSOLUTEY : return 2;
		case INDIRECT : return 2;
		case RELATIVE : return 1;
		default : return -1;
		}
	}
}
