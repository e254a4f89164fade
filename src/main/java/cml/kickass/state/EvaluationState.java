/*
 * Holds the state shared across assembler passes: pass number, memory position, scopes, function
 * table, call stack, assert counts and file lookup. prepareNewParse starts each pass by bumping
 * the pass number, reseeding the math library, resetting the memory position and preparing the
 * current scope. The public memory-position and output methods change the state and also record
 * the change in a lazily created FunctionSideOutput, while the WithoutSideEffect variants only
 * change the state. The side-effect classes call those variants, so evaluating a recorded change
 * does not record it again. clearFunctionSideOutput drops the record and the error flag.
 */
package cml.kickass.state;

import cml.kickass.asmnode.output.reciever.OutputStreamType;
import cml.kickass.constant.Constant;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.libraries.Library;
import cml.kickass.libraries.MathLibrary;
import cml.kickass.sideeffect.SEIncreaseMemoryPosition;
import cml.kickass.sideeffect.SESetMemoryPosition;
import cml.kickass.sideeffect.SideEffect;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.values.ConstantReferenceValue;
import cml.kickass.values.SymbolScopeValue;
import cml.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EvaluationState {
	private static Log log = new Log("");

	/**
	 * Position each pass starts at, applied by prepareNewParse.
	 */
	public static final int defaultMemoryPosition = 0x2000;

	/**
	 * Drawn once per instance, so every pass reseeds the math library with the same seed and
	 * random values come out the same from pass to pass.
	 */
	private final long initSeed = (long) (Math.random()*10000000);

	private boolean dtvMode = false;
	/**
	 * Searched by getFile after the current directory; getFile iterates it directly, so it has to
	 * be set before any file lookup.
	 */
	private ArrayList<File> sourceLibraryPath;

	private FunctionTable functionTable = new StdFunctionTable();

	private int passNo=0;
	private boolean failOnInvalidValue;
	private boolean madeMetaProgress;
	private boolean functionMode=false;
	private boolean pseudoPcMode = false;
	/**
	 * Both positions stay null until prepareNewParse or a setter runs; setRealMemoryPosition can
	 * move the real one alone, while setMemoryPositionWithoutSideEffect moves both together.
	 */
	private Integer currentMemoryPosition;
	private Integer currentRealMemoryPosition;
	/**
	 * Set when the memory position is set to null; reset by clearFunctionSideOutput.
	 */
	private boolean errorDuringFunctionEvaluation;
	/**
	 * Created on the first recorded effect or output, so null means nothing was recorded since the
	 * last clear.
	 */
	private FunctionSideOutput sideOutput=null;
	private Scope systemScope = new StdScope(null, false);
	private Scope scopeBeforeFunctionMode=null;
	/**
	 * The current scope starts out built on the system scope, where addLibrary puts library
	 * constants.
	 */
	private Scope currentScope = new StdScope(systemScope, true);
	private CallStack callStack = new CallStack();
	private File currentDirectory=null;
	private AssertManager assertManager = new AssertManager();

	public void prepareNewParse() {
		passNo++;
		madeMetaProgress = false;
		// Reseeding here is what makes random values repeat identically in every pass.
		MathLibrary.setSeed(initSeed);
		// Resets both current and real position to 0x2000 without recording a side effect.
		setMemoryPositionWithoutSideEffect(defaultMemoryPosition);
		currentScope.resetBeforePass();
	}

	public void setDtvMode(boolean dtv) {
		this.dtvMode = dtv;
	}

	public boolean getDtvMode() {
		return dtvMode;
	}

	public boolean failOnInvalidValue() {
		return failOnInvalidValue;
	}

	public void setFailOnInvalidValue(boolean failOnInvalidValue) {
		this.failOnInvalidValue = failOnInvalidValue;
	}

	public void setMadeMetaProgress() {
		this.madeMetaProgress = true;
	}

	public boolean getMadeMetaProgress() {
		return madeMetaProgress;
	}

	public void setPseudoPcMode(boolean mode) {
		pseudoPcMode = mode;
	}

	public boolean getPseudoPcMode() {
		return pseudoPcMode;
	}

	public void setSourceLibraryPath(ArrayList<File> path) {
		this.sourceLibraryPath = path;
	}

	public boolean getFunctionsMode() {
		return functionMode;
	}

	public void setFunctionMode(boolean functionMode) {
		this.functionMode = functionMode;
	}

	public AssertManager getAssertManager() {
		return assertManager;
	}

	public CallStack getCallStack() {
		return callStack;
	}

	public int getPassNo() {
		return passNo;
	}

	public void addLibrary(Library library) {
		String libraryName = library.getClass().getSimpleName();
		for (Constant constant : library.getConstants()) {
			String errorText = "Error while adding the constant '" + constant.getName() + "' from the library '" + libraryName +
					"'. The symbol already exist!";
			// Each constant is wrapped in a ConstantReferenceValue and put in the system scope,
			// with the prepared message for the case where the name is already taken.
			SymbolScopeValue value = new ConstantReferenceValue(constant.getValue());
			systemScope.getSymbols().putErrorIfExist(constant.getName(), value, errorText, null);
		}
		// Functions go to the shared function table rather than into a scope.
		for (Function function : library.getFunctions()) {
			functionTable.add(function);
		}

	}

	public FunctionTable getFunctionTable() {
		return functionTable;
	}


	// Side effect functions

	public void clearFunctionSideOutput() {
		// Forgets all recorded effects and outputs and the error flag, so the next recording
		// starts empty.
		sideOutput=null;
		errorDuringFunctionEvaluation=false;
	}

	public FunctionSideOutput getFunctionSideOutput() {
		return sideOutput;
	}

	public void addSideEffect(SideEffect sideEffect) {
		getOrNewFunctionSideOutput().addSideEffect(sideEffect);
	}

	public void addTextOutput(String value) {
		// Plain text is recorded as console stream output with no stream id.
		addStreamOutput(OutputStreamType.CONSOLE, null, value);
	}

	public void addStreamOutput(OutputStreamType type, String id, Object value) {
		getOrNewFunctionSideOutput().addStreamOutput(type, id, value);
	}

	private FunctionSideOutput getOrNewFunctionSideOutput() {
		// Lazy creation keeps sideOutput null until something is actually recorded.
		if (this.sideOutput == null)
			this.sideOutput = new FunctionSideOutput();
		return this.sideOutput;
	}

	public boolean getErrrorDuringFunctionEvaluation() {
		return errorDuringFunctionEvaluation;
	}

	public void setErrrorDuringFunctionEvaluation(boolean value) {
		this.errorDuringFunctionEvaluation = value;
	}

	public Scope getCurrentScope() {
		return currentScope;
	}

	public void setCurrentScope(Scope scope) {
		this.currentScope = scope;
	}

	public Scope getSystemScope() {
		return systemScope;
	}

	public Scope getScopeBeforeFunctionMode() {
		return scopeBeforeFunctionMode;
	}

	public void setScopeBeforeFunctionMode(Scope scope) {
		this.scopeBeforeFunctionMode = scope;
	}


	// Memory position

	public Integer getMemoryPosition() {
		// May be null when the position is unknown, for example after setMemoryPosition(null).
		return currentMemoryPosition;
	}

	public Integer getRealMemoryPosition() {
		return this.currentRealMemoryPosition;
	}

	public void setRealMemoryPosition(Integer pos) {
		this.currentRealMemoryPosition = pos;
	}

	public void setMemoryPosition(Integer pos) {
		setMemoryPositionWithoutSideEffect(pos);
		// A null position cannot be recorded, since SESetMemoryPosition takes an int, so it flags
		// an error instead; the state itself is still set to null.
		if (pos == null)
			setErrrorDuringFunctionEvaluation(true);
		else
			addSideEffect(new SESetMemoryPosition(pos));
	}

	public void setMemoryPositionWithoutSideEffect(Integer pos) {
		this.currentMemoryPosition = pos;
		this.currentRealMemoryPosition = pos;
	}

	public void increaseMemoryPosition(int value) {
		increaseMemoryPositionWithoutSideEffect(value);
		// The state changes at once and the same increase is recorded as an
		// SEIncreaseMemoryPosition.
		addSideEffect(new SEIncreaseMemoryPosition(value));
	}

	public void increaseMemoryPositionWithoutSideEffect(int value) {
		// A null position stays null; otherwise, for example, 0x2000 increased by 3 becomes
		// 0x2003, and the real position moves by the same amount on its own.
		if (currentMemoryPosition != null)
			this.currentMemoryPosition = currentMemoryPosition+value;
		if (currentRealMemoryPosition != null)
			this.currentRealMemoryPosition = currentRealMemoryPosition+value;
	}


	// Handle file operations

	public File getCurrentDirectory() {
		return currentDirectory;
	}

	public void setCurrentDirectory(File currentDirectory) {
		this.currentDirectory = currentDirectory;
	}

	public InputStream openFile(String filename, DebugInfo debug) throws AsmException {
		File file = getFile(filename, debug);
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			// Any IOException while opening, including a missing file, becomes an AsmError tied to
			// the requesting source position.
			throw new AsmError("Can't open file '" + filename + "'", debug);
		}
	}
	
	public File getFile(String filename, DebugInfo debug) {
		File file = getFile(filename);
		// Turns a failed lookup into an AsmError at the given position.
		if (file == null)
			throw new AsmError("Can't locate file '" + filename + "'", debug);
		return file;
	}

	public File getFile(String filename) {
		// Lookup order is currentDirectory, then each library path in order, then the name as
		// given; the first existing file wins, and a null currentDirectory makes this first try
		// the same as the plain name.
		File file = new File(currentDirectory, filename);
		if (file.exists())
			return file;

		for (int i=0; i<sourceLibraryPath.size(); i++) {
			file = new File(sourceLibraryPath.get(i), filename);
			if (file.exists())
				return file;
		}

		file = new File(filename);
		if (file.exists())
			return file;

		// Null means no candidate exists; the overload taking DebugInfo turns this into an error.
		return null;
	}

}
