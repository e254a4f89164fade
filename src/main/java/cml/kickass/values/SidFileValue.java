/*
 * Wraps the raw bytes of a SID music file and exposes its header fields as named variables. It
 * also offers `getData(i)`, which reads bytes of the music data after the header. The constructor
 * checks the magic text and works out where the data starts and where it loads. Header numbers are
 * read big-endian from fixed offsets; strings are zero-terminated fields of up to 32 bytes.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class SidFileValue extends ImmutableValue {

	public static Value invalid = new SidFileValue();
	
	/**
	 * Byte offsets of the header fields within the file.
	 */
	private static int POS_HEADER=0x00;
	private static int POS_VERSION=0x04;
	private static int POS_DATAOFFSET=0x06;
	private static int POS_LOADADDR=0x08;
	private static int POS_INITADDR=0x0A;
	private static int POS_PLAYADDR=0x0C;
	private static int POS_SONGS=0x0E;
	private static int POS_STARTSONG=0x10;
	private static int POS_SPEED=0x12;
	private static int POS_NAME=0x16;
	private static int POS_AUTHOR=0x36;
	private static int POS_COPYRIGHT=0x56;
	private static int POS_FLAGS=0x76;
	private static int POS_STARTPAGE=0x78;
	private static int POS_PAGELENGTH=0x79;

	private static String FM_PSID="PSID";
	private static String FM_RSID="RSID";
	
	
	protected byte [] file;
	private int dataOffset;
	private int location;
	
	public SidFileValue() {
		setInvalid();
	}
	
	public SidFileValue(byte[] file,DebugInfo debug) {
		this.file = file;
		
		// The string ends at the first zero byte, so the magic matches only when the byte after
		// the four letters is zero.
		String format = getString(POS_HEADER,32,file);
		if (!(format.equals(FM_PSID) || format.equals(FM_RSID))) {
			throw new AsmError("Unknown sid format : "+format,debug);			
		}
		
		dataOffset = getInt(POS_DATAOFFSET,2,file);
		location = getInt(POS_LOADADDR,2,file);	
		// A load address of 0 means the address is the first two data bytes, little-endian: bytes
		// 0x00 0x10 give 0x1000. The offset then moves past them, so size and getData exclude
		// those bytes.
		if (location == 0)  {
			location = (file[dataOffset] & 0xFF) + 256 * (file[dataOffset + 1] & 0xFF);
			dataOffset+=2;
		}

	}

	
	@Override
	public String getType() {
		return "SID file";
	}

	
	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation == Value.RP_STRINGVALUE) {
			if (isInvalid()) {
				return "<<Invalid Sid File>>";
			}
			else return "SID<\""+getString(POS_NAME,32,file)+"\">";
		}
		return null;
	}

	@Override
	public Value localGetVariable(String name, DebugInfo debug)
			throws AsmException {
		// Each field is decoded from the file bytes on every lookup, not cached; only location and
		// the data offset are kept from construction.
		if (name.equals("header")) 
			return new StringValue(getString(POS_HEADER,4,file));
		
		if (name.equals("version")) 
			return new NumberValue(getInt(POS_VERSION,2,file));
			
		if (name.equals("location")) {
			return new NumberValue(location);
		}
		if (name.equals("init")) 
			return new NumberValue(getInt(POS_INITADDR,2,file));
		
		if (name.equals("play")) 
			return new NumberValue(getInt(POS_PLAYADDR,2,file));
		
		if (name.equals("songs")) 
			return new NumberValue(getInt(POS_SONGS,2,file));
		
		if (name.equals("startSong")) 
			return new NumberValue(getInt(POS_STARTSONG,2,file));
		
		// Speed is the only four-byte header number read here.
		if (name.equals("speed")) {
			return new NumberValue(getInt(POS_SPEED,4,file));
		}

		if (name.equals("name")) {
			return new StringValue(getString(POS_NAME,32,file));
		}
		
		if (name.equals("author")) {
			return new StringValue(getString(POS_AUTHOR,32,file));
		}
		
		if (name.equals("copyright")) {
			return new StringValue(getString(POS_COPYRIGHT,32,file));
		}

		if (name.equals("size")) {
			// Counts only the bytes after the data offset, so an embedded two-byte load address is
			// not included.
			return new NumberValue(file.length-dataOffset);
		}

		if (name.equals("flags")) {
			// Flags, start page and page length exist only in version 2 and later headers; older
			// versions report NullValue for them.
			return getVersion() < 2 ? NullValue.instance : new NumberValue(getInt(POS_FLAGS,2,file));
		}

		if (name.equals("startpage")) {
			return getVersion() < 2 ? NullValue.instance : new NumberValue(getInt(POS_STARTPAGE,1,file));
		}

		if (name.equals("pagelength")) {
			return getVersion() < 2 ? NullValue.instance : new NumberValue(getInt(POS_PAGELENGTH,1,file));
		}

		return null;
	}

	private int getVersion() {
		return getInt(POS_VERSION, 2, file);
	}

	/**
	 * Big-endian: bytes 0x10 0x00 at size 2 give 0x1000 = 4096, because each earlier byte is
	 * shifted left by 8 before the next is added.
	 */
	private int getInt(int offset,int size,byte[] file) {
		int value=0;
		for(int i = 0;i < size;i++) {
			if (i > 0) value <<= 8;
			value += file[offset+i]&0xFF;
		}
		return value;
	}

	/**
	 * Each byte becomes one char with the same value from 0 to 255. Reading stops at a zero byte
	 * or after maxSize bytes.
	 */
	private String getString(int offset,int maxSize,byte[] file) {
		char[] chars = new char[maxSize];
		int i = 0;
		while (i < maxSize && file[offset+i] != 0) {
			chars[i] = (char)(file[offset+i] & 0xFF);
			i++;
		}
		return String.valueOf(chars,0,i);
	}

	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static {
		functions.add(new Function("getData",2,NumberValue.invalid) {
			@Override
			public Value execute(Value[] arguments,EvaluationState state,DebugInfo debug) {
				SidFileValue sidFile = (SidFileValue)arguments[0];
				int idx = arguments[1].getInt(debug);
				// The index is relative to the data start. With a 1000-byte file and offset 124,
				// valid indices are 0 to 875.
				if (idx < 0 || sidFile.file.length <= sidFile.dataOffset+idx) { 
					throw new AsmError("Index ("+idx+") out of range",debug);
				}
				return new NumberValue(sidFile.file[sidFile.dataOffset+idx] & 0xFF);
			}
		});
	}

	@Override
	public FunctionTable getFunctions() {
		return functions;
	}


}
