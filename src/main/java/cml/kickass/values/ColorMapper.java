package cml.kickass.values;

/**
 * Maps a 24-bit rgb color to a color index.
 */
interface ColorMapper {

	/**
	 * The input is 24-bit rgb such as 0xffffff for white.
	 */
	public int getColor(int color);

}
