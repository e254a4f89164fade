/*
 * Sends text lines to every registered print stream. Debug output and warnings are gated by static
 * flags. The flags and the stream list are static, so every Log instance shares them. Until a
 * stream is added, println, mark, warn and error print nothing.
 */
package cml.log;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class Log {
	private static boolean debuggingOn = false;
	private static boolean warningsOn = true;
	private static List<PrintStream> printStreams = new ArrayList<PrintStream>();
	
	public static void setDebugging(boolean flag) {
		debuggingOn = flag;
	}
	
	public static void setWarnings(boolean flag) {
		warningsOn = flag;
	}
	
	//Add this print stream to a list of streams to print to
	public void addPrintStream(PrintStream stream) {
		printStreams.add(stream);
	}
	
	//Print a line to all registered print streams
	private void printlnToAllStreams(String str) {
		for (int i=0; i<printStreams.size(); i++) {
			PrintStream stream = printStreams.get(i);
			stream.println(str);
		}
	}
	
	private String classname;
	
	public Log(String classname) {
		this.classname = classname;
	}
	
	public void println() {
		printlnToAllStreams("");
	}
	
	public void println(String s) {
		printlnToAllStreams(s);
	}
	
	public void mark(String s) {
		if (debuggingOn) {
			printlnToAllStreams(s);
		}
	}
	
	public void warn(String s) {
		if (warningsOn) {
			printlnToAllStreams(s);
		}
	}
	
	/**
	 * The stack trace goes to System.out, not to the registered streams, and appears only while
	 * debugging is on.
	 */
	public void error(Exception e) {
		printlnToAllStreams(e.getMessage());
		if (debuggingOn) {
			e.printStackTrace(System.out);
		}
	}
	
	public void error(String msg) {
		printlnToAllStreams(msg);
	}
}
