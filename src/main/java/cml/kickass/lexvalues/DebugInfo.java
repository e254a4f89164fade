package cml.kickass.lexvalues;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A position in the source: line and column (both counted from 0), the file name and the DebugInfo
 * of the directive that included the file, or null for a top level file.
 */
public class DebugInfo {
	private final int line;
	private final int column;
	private final String fileName;
	private final DebugInfo parrent;

	public DebugInfo(int line, int column, String fileName, DebugInfo parrent) {
		this.line = line;
		this.column = column;
		this.fileName = fileName;
		this.parrent = parrent;
	}

	/**
	 * Example: "at line 12, column 5 in prog.asm"
	 */
	public String getPositionString() {
		return "at line " + (line + 1) + ", column " + (column + 1) + " in " + fileName;
	}

	/**
	 * This position followed by one "included" line for each including file.
	 */
	public String getInclusionTrace() {
		String newln = System.getProperties().getProperty("line.separator");
		StringBuffer sb = new StringBuffer();
		sb.append(getPositionString());
		sb.append(newln);
		// Walks out to the top level file, with the innermost inclusion first.
		for (DebugInfo p = parrent; p != null; p = p.parrent) {
			sb.append("included ");
			sb.append(p.getPositionString());
			sb.append(newln);
		}
		return sb.toString();
	}

	/**
	 * The source line with a '^' under the column, or "" when the source can't be read.
	 */
	public String getMarkedErrorLine() {
		String sourceLine = readSourceLine();
		if (sourceLine == null)
			return "";
		StringBuffer marker = new StringBuffer();
		// Tabs are copied so the caret lines up at any tab width. The marker stops at the end of
		// the line.
		for (int i = 0; i < column && i < sourceLine.length(); i++)
			marker.append(sourceLine.charAt(i) == '\t' ? '\t' : ' ');
		marker.append('^');
		return sourceLine + System.getProperties().getProperty("line.separator") + marker;
	}

	// The file is read only when an error is printed, so creating a DebugInfo stays cheap.
	private String readSourceLine() {
		try {
			// Names starting with '/' are tried as classpath resources first, then as plain files.
			InputStream in = fileName.startsWith("/") ? getClass().getResourceAsStream(fileName) : null;
			if (in == null)
				in = new FileInputStream(fileName);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
				String text = null;
				// Reads line + 1 lines. The last one read is the wanted line, or null when the
				// file is shorter.
				for (int i = 0; i <= line; i++)
					text = reader.readLine();
				return text;
			}
		} catch (Exception ex) {
			// Any failure, such as a missing file, only drops the marked line from the error
			// message.
			return null;
		}
	}

}
