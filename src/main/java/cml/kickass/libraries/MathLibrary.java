package cml.kickass.libraries;

import java.util.Random;

/**
 * Math functions and constants.
 */
public class MathLibrary extends AbstractLibrary {
	private static Random randomGenerator = new Random();

	/**
	 * Reseeds the generator, so each pass draws the same numbers.
	 */
	public static void setSeed(long seed) {
		randomGenerator.setSeed(seed);
	}

	public static Random getRandomGenerator() {
		return randomGenerator;
	}

}
