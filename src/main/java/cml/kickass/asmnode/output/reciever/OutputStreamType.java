package cml.kickass.asmnode.output.reciever;

/**
 * Kinds of text output: CONSOLE text is printed, FILE text goes to the file named by the id.
 */
public enum OutputStreamType {
	CONSOLE, FILE
}
