/*
 * A handle to a named output file that scripts write lines to. Constructing one registers the file
 * as a FILE stream output with empty text in the evaluation state. Each writeln then adds its
 * argument's string plus a line separator to the same stream. The value has no representation of
 * any kind.
 */
package cml.kickass.values;

import cml.kickass.asmnode.output.reciever.OutputStreamType;
import cml.kickass.exceptions.AsmError;
import cml.kickass.function.Function;
import cml.kickass.function.table.FunctionTable;
import cml.kickass.function.table.StdFunctionTable;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;

public class OutputFileValue extends ImmutableValue
{
	/**
	 * Read once from the JVM property, so lines end with the host platform's separator.
	 */
	private static String newline = System.getProperty("line.separator");

	public static OutputFileValue invalid = new OutputFileValue();
	
	private String filename;
	
	private OutputFileValue()
	{
		setInvalid();
	}
	
	public OutputFileValue(String filename, EvaluationState state)
	{
		this.filename = filename;
		state.addStreamOutput(OutputStreamType.FILE, filename, "");
	}
	
	static FunctionTable functions = new StdFunctionTable(getStandardFunctions());
	static
	{
		functions.add(new Function("writeln", null, BooleanValue.invalid)
					{
						@Override
						public Value execute(Value[] arguments, EvaluationState state, DebugInfo debug)
						{							
							// Index 0 is the file itself, so more than two arguments means more
							// than one text argument.
							if(arguments.length > 2)
							{
								throw new AsmError("Cannot use more than 1 argument", debug);
							}
							
							final OutputFileValue ofileValue = (OutputFileValue) arguments[0];

							// With no text argument, an empty string is written, giving just a
							// line break.
							Value stringValue = arguments.length == 1 ? StringValue.emptyString : arguments[1];
							
							// An invalid file or text writes nothing and flags an evaluation error
							// instead of throwing.
							if(ofileValue.isInvalid() || stringValue.isInvalid())
							{
								state.setErrrorDuringFunctionEvaluation(true);
								return NullValue.instance;
							}
							
							state.addStreamOutput(OutputStreamType.FILE, ofileValue.filename, stringValue.getString(debug)+newline);
							

							return NullValue.instance;
						}
					});
	}
	
	

	@Override
	public FunctionTable getFunctions()
	{
		return functions;
	}

	@Override
	public Object getRepresentation(int representation)
	{
		return null;
	}

	@Override
	public String getType()
	{
		return "OutputFile";
	}
	
	
}
