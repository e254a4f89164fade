/*
 * Turns assembler source into a node tree and formats a memory map as text. The three loadAndLex
 * overloads all end in the stream version: a name is opened through EvaluationState.openFile, a
 * File is opened directly with its canonical path used in messages, and the stream version runs
 * the lexer and parser. printMemoryBlocks sorts a copy of the blocks by start address and prints
 * one hexadecimal range per block.
 */
package cml.kickass;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.AsmNodeList;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.lexandparse.Lexer;
import cml.kickass.lexandparse.parser;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.MemoryBlock;
import cml.kickass.state.EvaluationState;
import cml.tools.FileTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Toolbox methods for doing assembly of a program.
 * Note these doesn't hold state and all state is passed in or given back
 * 
 *
 */
public class AssemblerToolbox {

	
	/**
	 * Resolves the name through the evaluation state, which opens the file; the name is passed on
	 * for messages exactly as given, not as a canonical path.
	 */
	static public AsmNode loadAndLex(String filename,EvaluationState state,DebugInfo parrentDebug) throws AsmException {
		
		
		InputStream in = state.openFile(filename, parrentDebug);
		return loadAndLex(in, filename, state, parrentDebug);		
	}
	
	static public AsmNode loadAndLex(File inputFile,EvaluationState state,DebugInfo parrentDebug) throws AsmException {
	
		// The canonical path becomes the file name the lexer reports in its debug information.
		String filenameForDebug = FileTool.getCanonicalFilePath(inputFile);
		
		InputStream istream = null;
		
		try {
			istream = new FileInputStream(inputFile);
		} catch( Exception ex) {
			// Any failure to open the file, such as a missing file or a directory, becomes an
			// AsmError tied to the including location in parrentDebug.
			throw new AsmError("Can't create inputstream from file "+ FileTool.getCanonicalFilePath(inputFile),parrentDebug);
		}

		return loadAndLex(istream,filenameForDebug,state,parrentDebug);
	}
	
	/**
	 * Returns all top level nodes of the stream wrapped in one AsmNodeList; the stream is read to
	 * its end and closed.
	 */
	static public AsmNode loadAndLex(InputStream inputfile,String fileNameForDebug,EvaluationState state,DebugInfo parrentDebug) throws AsmException {
		

		Lexer lexer = new Lexer(inputfile);
		
		// The lexer gets the file name and the including location before parsing, so positions in
		// this file can be reported with their origin.
		lexer.setInputfilenameForDebugging(fileNameForDebug);
		lexer.setParrentDebugInfo(parrentDebug);
				
		
		parser p = new parser(lexer);


		AsmNode root = null;


		// The stream is closed when the block ends, whether parsing succeeds or throws.
		try (inputfile) {
			@SuppressWarnings("unchecked")
			List<AsmNode> list = (List<AsmNode>) p.parse().value;
			root = new AsmNodeList(list);

		} catch (Exception ex) {

			// Any exception from parsing or from closing the stream becomes an AsmError that
			// carries only the original message.
			throw new AsmError(ex.getMessage(),null);


		}

		return root;
		
		
	}
	
	static public String printMemoryBlocks(List<MemoryBlock> globalMemoryBlocks) {
		
		// Sorting works on a copy, so the caller's list keeps its order.
		List<MemoryBlock> memoryBlocks = new ArrayList<MemoryBlock>();
				
		memoryBlocks.addAll(globalMemoryBlocks);

		Comparator<MemoryBlock> comp = new Comparator<MemoryBlock> () {

			public int compare(MemoryBlock mb1, MemoryBlock mb2) {
				int start1 = mb1.getStartAdress();
				int start2 = mb2.getStartAdress();
				
				if (start1 < start2 ) {
					return -1;
				}
				if (start1 == start2 ) {
					return 0;
				}
				return 1;
			}
			
		};

		// Blocks sort ascending by start address; Collections.sort is stable, so blocks with equal
		// starts keep their input order.
		Collections.sort(memoryBlocks,comp);
		
	
		
		String result = "Memory Map\n----------\n";
		
		for (MemoryBlock mb : memoryBlocks) {
			
			int start = mb.getStartAdress();
			// The end is inclusive: a block at $0801 of size $100 prints as $0801-$0900.
			int end = mb.getStartAdress()+ mb.getSize() - 1;
			
			// Virtual blocks are marked with a leading '*' in front of their range.
			String virtualPrefix = mb.isVirtual() ? "*" : "";  
			
			result += virtualPrefix + intToHexString(start) + "-"+intToHexString(end)+" "+mb.getName()+"\n";
		}
		
		return result;
	
	}
	
	private static String intToHexString(int x) {

		String hexString = Integer.toHexString(x);

		// Pads to at least four hex digits: 0x801 gives "801", then "0801", then "$0801"; longer
		// values are not cut.
		int extraZeros = Math.max(4 - hexString.length(),0);

		for (int i=0;i<extraZeros;i++) {
			hexString = "0" + hexString;
		}

		return "$" + hexString;
	}

}
