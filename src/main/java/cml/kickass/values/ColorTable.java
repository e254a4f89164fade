package cml.kickass.values;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps 24-bit colors to color values through a lookup table. Unknown colors map to 0.
 */
class ColorTable implements ColorMapper {
	private Map<Integer,Integer> colorTable = new HashMap<Integer,Integer>();

	public ColorTable(Map<Integer,Integer> colorTable) {
		this.colorTable = colorTable;
	}

	public int getColor(int color) {
		// Only the low 24 bits are used for the lookup, so any alpha or high byte is ignored.
		Integer mappedColor = colorTable.get(color&0xffffff);
		// Colors not in the table map to 0.
		if (mappedColor==null) return 0;
		else return mappedColor;
	}
}
