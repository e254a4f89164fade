/*
 * Exposes the bytes of a loaded file to scripts through named blocks. templateToBlocks parses a
 * comma-separated template of name=address entries, sorts the blocks by start and derives each
 * block's length from the next block's start. It also adds a whole-file block with an empty name.
 * The constructor then registers a get<name> and a get<name>Size function for each block. Every
 * read adds the file offset, so addresses count from the data after the first two bytes when the
 * template contains C64FILE.
 */
package cml.kickass.values;

import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

public class BinaryFileValue extends ImmutableValue {
	public static BinaryFileValue invalid = new BinaryFileValue();
	private int offset = 0;
	private byte[] file;
	private static final String c64FileToken = "C64FILE";
	/**
	 * Kept per instance because the block functions depend on this file's template. The invalid
	 * instance keeps only the standard functions.
	 */
	FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	
	private BinaryFileValue() {
		setInvalid();
	}
	
	public BinaryFileValue(byte[] file, BlockData blockData) {
		this.file = file;
		this.offset = blockData.offset;
		for (Block block:blockData.blocks) {
			functions.add(new BlockGetFunction("get" + block.name,block));
			functions.add(new BlockSizeFunction("get" + block.name + "Size",block));
		}
	}

	
	@Override
	public Object getRepresentation(int representation) throws AsmException {
		if (representation==RP_STRINGVALUE) {
			if (isInvalid()) return "<<Invalid Binary file>>";
			return "Binary file"; 
		}
		return null;
	}
	
	@Override
	public String getType() {
		return "Binary file";
	}

	public static class Block {
		public int start;
		public int length;
		public String name;
	}
	
	public static class BlockData {
		public int offset = 0;
		public List<Block> blocks;
		
		public BlockData() {
			blocks  = new ArrayList<Block>();			
		}
	}


	public static BlockData templateToBlocks(String template, int fileLength, DebugInfo debug) throws AsmError {
		BlockData blockData = parseBlocks(template,debug);
		
		//Sort all blocks by start address
		Comparator<Block> blockCmp = new Comparator<Block>() {
			public int compare(Block b1, Block b2) {
				if (b1.start==b2.start) return 0;
				return b1.start<b2.start ? -1:1;
			}
		};
		// Blocks with equal starts compare as equal, and Collections.sort is stable, so such
		// blocks keep their template order.
		Collections.sort(blockData.blocks,blockCmp);

		//Set length of all blocks
		Block prevBlock=null;
		for (Block block:blockData.blocks) {
			if (prevBlock!=null) {
				// Each block runs up to the next block's start: starts 0, 16 and 40 give the first
				// two blocks lengths 16 and 24.
				prevBlock.length=block.start-prevBlock.start; 
			}
			prevBlock=block;
		}
		if (prevBlock!=null) {
			// The last block runs to the end of the data: fileLength 102, C64FILE offset 2 and
			// start 40 give length 60.
			prevBlock.length=fileLength-blockData.offset-prevBlock.start;
		}
			
		//Store the whole file as a block
		Block globalBlock = new Block();
		// The empty name makes the constructor register plain get and getSize functions that cover
		// the whole data.
		globalBlock.name="";
		globalBlock.start=0;
		globalBlock.length=fileLength-blockData.offset;
		blockData.blocks.add(globalBlock);
		
		return blockData;
	}

	
	private static BlockData parseBlocks(String template, DebugInfo debug) throws AsmError {
		BlockData blockData = new BlockData();
		StringTokenizer tokens = new StringTokenizer(template,",");
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			// C64FILE may appear anywhere in the template, and all it does is set the offset to 2.
			if (token.trim().equals(c64FileToken)) {
				blockData.offset=2;
			}
			else {
				int equalsPos=token.indexOf('=');
				if (equalsPos<0) throw new AsmError("Invalid token in template: '"+token+"'", debug);
				String blockNameStr = token.substring(0,equalsPos).trim();
				String blockAddressStr = token.substring(equalsPos+1).trim();
				int blockAddress=0;
				try {
					int radix = 10;
					// A leading $ switches to hex, so "$10" gives 16. An empty address makes
					// charAt throw, and the catch turns that into the same address error.
					if (blockAddressStr.charAt(0)=='$') {
						radix=16;
						blockAddressStr=blockAddressStr.substring(1); 
					}
					blockAddress=Integer.valueOf(blockAddressStr,radix);					
				}
				catch (Exception ex) {
					throw new AsmError("Error in address of token : '" + token + "'", debug);
				}
				Block block = new Block();
				block.start=blockAddress;
				block.name=blockNameStr;
				blockData.blocks.add(block);
			}
		}
		return blockData;
	}


	private static class BlockSizeFunction extends Function {
		private Block block;

		public BlockSizeFunction(String name, Block block) {
			super(name,1,NumberValue.invalid);
			this.block=block;
		}

		public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
			return new NumberValue(block.length);
		}
	}
	
	/**
	 * Non-static so it can read the enclosing instance's file and offset.
	 */
	private class BlockGetFunction extends Function {
		private Block block;

		public BlockGetFunction(String name, Block block) {
			// A null argument count lets execute check the count itself, allowing either the
			// receiver alone or the receiver plus an index.
			super(name,null,NumberValue.invalid);
			this.block=block;
		}
		
		public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug) {
			int index = 0;
			// arguments[0] is the file value itself, so the count in the message leaves it out.
			if (arguments.length>2) throw new AsmError("Invalid number of arguments : " + (arguments.length-1),debug);
			else if (arguments.length==2) {
				index = arguments[1].getInt(debug);
			}
			// Block start, index and file offset are added together.
			int combinedIndex=block.start+index+offset;
			// With start 16, index 3 and offset 2, raw byte 21 is read. The bound is the whole raw
			// array, not the block's length.
			if (combinedIndex<0 || combinedIndex>=file.length) throw new AsmError("index out of range : " + index,debug);
			// Masking with 0xFF turns the signed Java byte into 0..255.
			return new NumberValue(file[combinedIndex] & 0xFF);
		}
	}

	@Override
	public FunctionTable getFunctions() {
		return functions;
	}

}
