/*
 * Reads `OpcodeTable.txt` from the working directory and prints one Java array-literal fragment
 * per line. Each fragment holds the first three characters of the line in lower case, followed by
 * twelve integers, one per mode column. Empty columns become -1.
 */
package cml.kickass.misc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class OpcodeTableGenerator {

	public static void main(String[] args) {
	String filename = "OpcodeTable.txt";	
	BufferedReader in;
	int linenr;
	try {
		in = new BufferedReader(new FileReader(filename));
		linenr = 0;
	} catch (Exception ex) {
		System.out.println("couldn't open: "+filename);
		return;
	}
	// Try-with-resources closes the reader when the loop ends or fails.
	try (in) {
		String line;
		while ((line = in.readLine()) != null) {
			linenr++;
			String res = "";
			
			// Every entry after the first is prefixed with a comma, so the printed lines join into
			// one list.
			if (linenr != 1)
				res += ", ";
			res += "new Object[]{";
			
			res += "\"" + line.substring(0, 3).toLowerCase()+ "\"";
			res += ", new int[]{";
			
			int pos;
			// Columns start at index 4 when the character after the name is a space, otherwise at
			// 5.
			if (line.charAt(3) == ' ')
				pos = 4;
			else pos = 5;
			for (int mode = 0; mode < 12; mode++) {
				if (mode != 0)
					res += ",";
				
				// A cell without '$' counts as two characters wide and prints -1; otherwise the
				// hex digits up to the next space are printed, so "$1F " becomes "0x1F".
				if (line.charAt(pos) != '$') {
					pos += 2;
					res += "  -1";
				}else {
					int endpos = line.indexOf(' ', pos);
					res += "0x" + line.substring(pos + 1, endpos);
					pos = endpos + 1;
				}
			}
			res += "}}";
			System.out.println(res);
		}
	} catch (IOException e) {
	}

	}

}
