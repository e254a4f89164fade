/*
 * Command-line entry point that runs one whole assembly. main first puts the arguments from an
 * optional config file in front of the real ones, reads the options into local variables, and then
 * sets up an EvaluationState with the library path, DTV mode, the user variables and the built-in
 * libraries. It lexes the bundled autoinclude source and then the input file into one node list,
 * and repeats parse passes on that tree until it reports finished. A single output pass then
 * gathers the memory blocks, and the program file, any symbol files and an optional external
 * command follow. Any exception is logged and ends the process with exit code 1.
 */
package cml.kickass;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.AsmNodeList;
import cml.kickass.asmnode.output.reciever.MainOutputReciever;
import cml.kickass.exceptions.AsmError;
import cml.kickass.libraries.MathLibrary;
import cml.kickass.libraries.MiscLibrary;
import cml.kickass.libraries.MnemonicsLibrary;
import cml.kickass.libraries.PrintLibrary;
import cml.kickass.libraries.StdConstructorLibrary;
import cml.kickass.libraries.VectorLibrary;
import cml.kickass.misc.C64File;
import cml.kickass.misc.SymbolFile;
import cml.kickass.misc.ViceSymbolFile;
import cml.kickass.state.AssertManager;
import cml.kickass.state.EvaluationState;
import cml.kickass.values.ConstantReferenceValue;
import cml.kickass.values.HashtableValue;
import cml.log.Log;
import cml.tools.Timer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Command line entry point of the assembler.
 */
public class KickAssembler {
    
	private static final String AUTO_INCLUDED_FILE = "/include/autoinclude.asm";
	private static Log log = new Log("");
	
	/**
	 * 
	 * @param args command line arguments
	 */
    public static void main(String[] args) {

    	// Config-file arguments come first, so for -o a later command-line value overwrites the
    	// config value, while for the input file the first plain argument is kept, so one given in
    	// the config file takes priority.
    	args = getExtraArgs(args);
    	
    	// Output goes to stdout from the start; each -log option adds one more stream.
    	log.addPrintStream(System.out);
    	
        log.println("//------------------------------------------------------");
        log.println("//------------------------------------------------------");
        log.println("//   Kick Assembler v3.13 - (C)2006-2010 Sam Sample     ");
        log.println("//------------------------------------------------------");
        log.println("//------------------------------------------------------");
 
       
        
        File currentDir = new File(".");
        String outputfile = null;
        ArrayList<File> libPath = new ArrayList<File>();
        // The current directory always comes first in the library path, and each -libdir is
        // appended after it in the order given.
        libPath.add(currentDir);
        
        String inputFileName = null;
        boolean showMemoryMap = false;
        boolean debug = false;
        String executeOnSuccess = null;
        boolean dtvMode = false;
        boolean allowOverlappingMemoryblocks = false;
        boolean warnings = true;
        
        boolean time = false;
        boolean viceSymbols = false;
        boolean symbolFile = false;
        boolean binFile = false;
        boolean allowFileOutput = false;
        
        Map<String, String> cmdLineArguments = new HashMap<String,String>(); 
        
        
        EvaluationState state = new EvaluationState();
    	
        try  {
	        int i=0;
	        // i already points past the option when a value is read, and ensureArgument ends the
	        // process if that value is missing.
	        while( i < args.length) {
	            String arg = args[i++];
	            if (arg.equalsIgnoreCase("-o")) {
	                ensureArgument(i,args,"-o");
	                outputfile = args[i++];
	            } else if (arg.equalsIgnoreCase("-libdir")) {
	                ensureArgument(i,args,"-libdir");
	                libPath.add(new File(args[i++]));
	            } else if (arg.equalsIgnoreCase("-execute")) {
	                ensureArgument(i,args,"-execute");
	                executeOnSuccess = args[i++];
	            } else if (arg.equalsIgnoreCase("-showmem")) {
	                showMemoryMap = true;        
	            } else if (arg.equalsIgnoreCase("-debug")) {
	                debug = true;        
	            } else if (arg.equalsIgnoreCase("-binfile")) {
	                binFile = true;        
	            } else if (arg.equalsIgnoreCase("-dtv")) {
	                dtvMode = true;        
	            }  else if (arg.equalsIgnoreCase("-time")) {
	                time = true;        
	            } else if (arg.equalsIgnoreCase("-warningsoff")) {
	                warnings = false;        
	            } else if (arg.equalsIgnoreCase("-aom")) {
	            	allowOverlappingMemoryblocks = true;
	            } else if (arg.equalsIgnoreCase("-vicesymbols")) {
	            	viceSymbols = true;
	            } else if (arg.equalsIgnoreCase("-symbolfile")) {
	            	symbolFile = true;
	            } else if (arg.equalsIgnoreCase("-afo")) {
	           	allowFileOutput = true;
	            } else if (arg.equalsIgnoreCase("-log")) {
	            	ensureArgument(i,args,"-log");
	            	try {
	                    log.addPrintStream(new PrintStream(new FileOutputStream(args[i++])));
	            	} catch (Exception ex) {
	            		log.println("Couldn't create log : "+ ex.getMessage());
	            	}
	            } else if (arg.startsWith(":")) {
	                parseCommandLineVar(arg,cmdLineArguments);    
	            } else {
	                if (inputFileName == null) {
	                    inputFileName = arg;
	                } else {
	                    log.println("Warning. Allready have an inputfile. Won't use '"+arg+"'");
	                }
	            }
	            
	        } 
	        
	        // These static settings are applied after all arguments are read, so an option's
	        // position on the line makes no difference.
	        Log.setDebugging(debug);
	        Log.setWarnings(warnings);
	        
	        C64File.allowOverlappingMemoryBlocks(allowOverlappingMemoryblocks);
	        
	        // Both input checks log the problem and return without calling System.exit.
	        if (inputFileName == null) {
	            log.println("Error: No inputfile supplied.");
	            return;
	        }
	        
	        if (new File(inputFileName).exists() == false) {
	            log.println("Error: Inputfile '"+inputFileName+"' doesn't exist.");
	            return;
	        }
	         
	        // Strips the extension, a '.' after the last path separator; the stripped name is the
	        // base for the default output file and the symbol files.
	        String inputfileWithoutExt = inputFileName;
	        int idx = inputfileWithoutExt.lastIndexOf('.');
	        // For "src/game.asm" the '.' at 8 lies after the '/' at 3, so the base becomes
	        // "src/game"; for "./prog" the '.' at 0 lies before the '/' at 1, so nothing is
	        // stripped.
	        if (idx > Math.max(inputfileWithoutExt.lastIndexOf('/'), inputfileWithoutExt.lastIndexOf(File.separatorChar))) {
	            inputfileWithoutExt = inputfileWithoutExt.substring(0,idx);
	        }
	        if (outputfile == null) {
	        	// The default output sits next to the input: "game.asm" becomes "game.prg", or
	        	// "game.bin" with -binfile.
	        	String postFix = binFile ? ".bin" : ".prg";
	            outputfile = inputfileWithoutExt + postFix;
	        }
	       
	        
	        
	        // The reported time covers setup, lexing, every pass and the output pass, up to the
	        // measurement after the receiver finishes.
	        long startTime = System.nanoTime();
	        state.setSourceLibraryPath(libPath);
	    
	        state.setDtvMode(dtvMode);
	        
	        // Every value in this table is a string (see parseCommandLineVar); the table is locked
	        // before it is bound as a constant reference named cmdLineVars in the system scope.
	        HashtableValue userCmdLineTable = new HashtableValue().addStringValues(cmdLineArguments);
	        userCmdLineTable.lock(null);
	        state.getSystemScope().getSymbols().putErrorIfExist("cmdLineVars",new ConstantReferenceValue(userCmdLineTable),"ERROR!",null);
	      
	        
	        
	        // Libraries are registered before any source is lexed or parsed.
	        state.addLibrary(new MathLibrary());
	        state.addLibrary(new PrintLibrary());
	        state.addLibrary(new VectorLibrary());
	        state.addLibrary(new StdConstructorLibrary());
	        state.addLibrary(new MiscLibrary());
	        state.addLibrary(new MnemonicsLibrary());

	        
	        
	        // firstArg also records whether anything was appended, so the line is printed only
	        // when there is at least one user variable; the order follows the HashMap, not the
	        // command line.
	        boolean firstArg = true;
	        StringBuffer sb = new StringBuffer();
	        sb.append("User Arguments: ");
	        for ( Map.Entry<String, String> entry : cmdLineArguments.entrySet()) {
	        	if (firstArg) {
	        		firstArg = false;
	        	} else {
	        		sb.append(", ");
	        	}
	        	sb.append(entry.getKey()+"="+entry.getValue());
	        }
	        
	        
	        
	        if (firstArg == false) {
	        	log.println(sb.toString());
	        }
	   
	        log.println("parsing");

	        
	    	// The autoinclude source is added before the main file, so its nodes come first in the
	    	// tree.
	    	AsmNodeList startNode = new AsmNodeList();
	    	
	    	// The autoinclude file is read from the classpath, not from the library path.
	    	InputStream autoIncludeStream = KickAssembler.class.getResourceAsStream(AUTO_INCLUDED_FILE); 
	    	
	    	//add autoinclude
	    	startNode.add(AssemblerToolbox.loadAndLex(autoIncludeStream,AUTO_INCLUDED_FILE,state,null));
	        
	    	File inputFile = state.getFile(inputFileName, null);
	    	
	    	
	    	// The current directory is set to the input file's canonical parent before the main
	    	// file is lexed.
	    	state.setCurrentDirectory(inputFile.getCanonicalFile().getParentFile());
	    	
	    	//add main file
	    	startNode.add(AssemblerToolbox.loadAndLex(inputFileName,state,null));
	        
	        
	       
	        
	        
	        AsmNode asmTree = startNode;
	        
			
	        // Each pass starts with prepareNewParse; meta definitions and pre-parsing run only in
	        // pass 1, and the tree returned by parse replaces the previous one for the next pass.
	        do {
	        	
		    	state.prepareNewParse();
	        
		    	log.println("flex pass "+ state.getPassNo());
		    	
		    	if (state.getPassNo() == 1) {
		    		//register metadeclarations (macro,function,.pseudocommands etc..)
					 asmTree.registerMetaDefinitions(state);
					 
					 //handle preparsing .if .for .macrocalls and .filestuff
					 asmTree.preParse(state);
		    	}
		    		
		    	asmTree = asmTree.parse(state);
	
	       		// check if no progres
	    		if (!state.getMadeMetaProgress() && ! asmTree.isFinished()) {
	    			state.prepareNewParse();
	    			state.setFailOnInvalidValue(true);
	    			asmTree = asmTree.parse(state);
	    			throw new AsmError("Made no progress and cant solve the program.. You should have gotten an error. Contact the author!",null);
	    		}
	
	        } while (!asmTree.isFinished());
	        
	      
	       
	        
	        // OUTPUT PASS!
	        
	        log.println("Output pass");
	        
	        // The output pass starts at the state's default memory position; allowFileOutput comes
	        // from -afo.
	        MainOutputReciever reciever = new MainOutputReciever(EvaluationState.defaultMemoryPosition,allowFileOutput);
	        
	        asmTree.deliverOutput(reciever);
	        
	        // The receiver is finished before its memory blocks are used for the map and the
	        // program file.
	        reciever.finish();
	       
	        long assembleTime = System.nanoTime() - startTime;
	
	       
	        if (time) {
	        	// Integer division by 1,000,000 turns nanoseconds into whole milliseconds, so
	        	// 2,500,000 ns prints as 2 ms.
	        	log.println("Assemble time = "+(assembleTime / 1000000) + " ms");
	        }
	       
	     

	        Timer.printTimers();
	        
	        
	       
	        if (showMemoryMap) {
	        	log.println();
	        	log.println(AssemblerToolbox.printMemoryBlocks(reciever.getMemoryBlocks()));
	        }
	        
	        
	        AssertManager am = state.getAssertManager();
	        // The assert summary is printed only when at least one assert was made.
	        if (am.getNoOfAsserts()>0) {
	        	 log.println();
	        	 String failString = am.getNoOfFailedAsserts() == 0 ? " failed" : " FAILED!";
	        	 log.println("Made "+ am.getNoOfAsserts()+ " asserts , " + am.getNoOfFailedAsserts() + failString);
	        }
	       
	        // The program file is built from the receiver's blocks; binFile selects the format
	        // used by writeFile.
	        C64File file = new C64File(reciever.getMemoryBlocks());
	               
	        log.println("Writing file: "+outputfile);
	        file.writeFile(outputfile,binFile);
	        
	        if (viceSymbols) {
	            // Symbol files take the stripped input name, such as "game.vs" and "game.sym", and
	            // the current scope after the passes.
	            String viceSymbolFile = inputfileWithoutExt+".vs";
	            log.println("Writing Vice symbol file: "+viceSymbolFile);
	            new ViceSymbolFile(state.getCurrentScope()).writeFile(viceSymbolFile);
	        }
	        
	        if (symbolFile) {
	            String symbolFileName = inputfileWithoutExt+".sym";
	            new SymbolFile(state.getCurrentScope()).writeFile(symbolFileName);
	            log.println("Writing Symbol file: "+symbolFileName);
	        }
	            
	        
	        if (executeOnSuccess != null) {
	            // The command is split at blanks and the output file name is appended as one more
	            // argument, so a name with blanks stays whole.
	            List<String> cmd = new ArrayList<String>();
	            StringTokenizer tokens = new StringTokenizer(executeOnSuccess);
	            while (tokens.hasMoreTokens())
	                cmd.add(tokens.nextToken());
	            // For "runner -fast" and "game.prg" the command becomes runner, -fast, game.prg;
	            // exec starts the process without waiting, and a start failure is only logged.
	            cmd.add(outputfile);
	            try {
	                Runtime.getRuntime().exec(cmd.toArray(new String[0]));
	            } catch (Exception ex) {
	                log.error("Error while executing external program: "+ex);
	            }
	        }
        
        } catch (Exception ex) {
        	// An AsmError gets the state's call stack attached before it is logged.
        	if (ex instanceof AsmError) {
        		((AsmError)ex).setCallStack(state.getCallStack());
        	}
        	log.error(ex);
            System.exit(1);
        }
    }
    
    /**
     *  :LINE_GRAPHICS=1
     *  -> LINE_GRAPHICS = "1" ( stored as a string )
     */
    static void parseCommandLineVar(String argument, Map<String,String> arguments) {
    
        // The split is at the first '=', so ":A=b=c" gives name "A" and value "b=c".
        int idx = argument.indexOf('=');
        if (idx<0) {
            throw new AsmError("Can't parse user command line argument. Missing '='. "+argument,null);
        }
        // The name starts at 1 to drop the leading ':'.
        String argName = argument.substring(1,idx);
        String argValue = argument.substring(idx+1);
     
        if (argName.length()==0) {
            throw new AsmError("Can't parse user command line argument. Invalid argument name. "+argument,null);
        }
        
        
        // Only a value that starts with '"' is unquoted: ":T=\"hi\"" stores hi, and a value made
        // of one '"' fails the length check as unterminated.
        if (argValue.length()== 0 || argValue.charAt(0) != '"') {
            //nothing
        } else {
            if (argValue.length() < 2 || argValue.charAt(argValue.length()-1) != '"') {
                throw new AsmError("Unterminated '\"' in command line argument. "+argument,null);
            }
            argValue = argValue.substring(1,argValue.length()-1);
        }
        arguments.put(argName,argValue);
     
        return;
           
    }
    
    
    /**
     * argNr is the index where the option's value should be; the process ends with exit code 1 if
     * it lies past the end.
     */
    private static void ensureArgument(int argNr, String[] args, String opt) {
        if (argNr>=args.length) {
            log.println("Missing parameter for '"+opt+"' option");
            System.exit(1);
        }
    }
    
    private static final String CONFIG_FILE = "/KickAss.cfg";
    
    /**
     * Get extra arguments from a config file if it exists next to the jar
     * (or next to the class directory when running from an ide workspace).
     * 
     * NB!! The config file CANNOT be inside a jar datastructure. It must be a real file  
     * 
     * @param args existing arguments that will be added after the file-specified arguments (if any)
     */
    private static String[] getExtraArgs(String[] args) {
    
    	File configFile = null;
    	try {
	    	// The code source is the jar file or the class directory; for a jar the config file is
	    	// looked for in the folder that contains it.
	    	File locationDir = new File(KickAssembler.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	    	
	    	if (!locationDir.isDirectory()) {
	    		locationDir = locationDir.getParentFile();
	    	} else {
	    		//were in a dir. checkif we're inside an ide
	    		boolean isWorkspace = javaFileExist(locationDir,KickAssembler.class.getCanonicalName());
	    		// When the class file is found below the directory, the directory is treated as a
	    		// build output folder and the config file is looked for one level up.
	    		if (isWorkspace )
	    		locationDir = locationDir.getParentFile();
	    	}
	    	
    		configFile = new File(locationDir,CONFIG_FILE);
    		
    		if (!configFile.exists()) {
    			return args;
    		}
    	} catch (Exception ex ){
    		// Any failure while locating the config file leaves the arguments unchanged.
    		return args;
    	}
    	
        List<String> result = new ArrayList<String>();

        
        
    	// Each line is split into arguments; a read error ends the process with exit code 1.
    	try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)))) {
			 String line;
			 while( (line = in.readLine()) != null) {
				 parseConfigLine(line,result);
			 }
    				
		} catch (IOException ex) {
			System.out.println("Error while reading config file ("+CONFIG_FILE+"): "+ex.getMessage());
			System.exit(1);
		}
        
        
    	//add command line args
    	for (String arg: args ) {
    		result.add(arg);
    	}
    	
    	String[] resultArray = new String[result.size()];
    	
    	int i = 0;
    	
    	for (String resultEntry : result) {
    		resultArray[i++] = resultEntry;
    	}
    	
    	
        return resultArray;
    }

    /**
     * Locate the class file. Is used to see if we're running from an ide workspace
     * @param startDir e.g. /myworkspace/build
     * @param canonicalClassName
     * @return true if the class file exists below startDir
     */
    private static boolean javaFileExist(File startDir, String canonicalClassName) {
		
		// Walks the package parts as directories and the last part as a class file:
		// cml.kickass.KickAssembler becomes startDir/cml/kickass/KickAssembler.class, returning
		// false at the first part that is missing.
		StringTokenizer tokenizer = new StringTokenizer(canonicalClassName,".");
		
		File file = startDir;
		while( tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken();
			if (!tokenizer.hasMoreTokens()) {
				name = name + ".class";
			}
			file = new File(file,name);
			if (!file.exists()) {
				return false;
			}
		}
		
		return true;
	}

    /**
     * Splits a config line into arguments. A quoted part becomes a single argument.
     * @param line
     * @param arguments
     */
	private static void parseConfigLine(String line, List<String> arguments) {

		 // Text before the first quote is split at whitespace, the quoted text is kept as one
		 // argument, and the rest is handled recursively: -libdir "my libs" -showmem gives
		 // -libdir, my libs and -showmem.
		 int quoteStartPos = line.indexOf('"');
		 
		 String preQuoteString;
		 if (quoteStartPos < 0) {
			 preQuoteString = line;
		 } else {
			 preQuoteString = line.substring(0,quoteStartPos);
		 }
		 
		 StringTokenizer st = new StringTokenizer(preQuoteString);
		 while (st.hasMoreTokens()) {
			 arguments.add(st.nextToken());
		 }
		 
		 
		 // Without any quote the search starts at 0 and finds nothing, so the end becomes the line
		 // length and no recursion follows; an unclosed quote takes the rest of the line as one
		 // argument.
		 int quoteEndPos = line.indexOf('"',quoteStartPos+1);
		 if (quoteEndPos < 0) {
			 quoteEndPos = line.length();
		 }
		 
		 // An empty pair of quotes still adds an empty argument.
		 if (quoteStartPos >= 0)
		 arguments.add(line.substring(quoteStartPos+1,quoteEndPos));
		 
		 if (quoteEndPos+1 < line.length()) {
			 parseConfigLine(line.substring(quoteEndPos+1),arguments);
		 }
			 
		 
	}
    
}
