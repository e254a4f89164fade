/*
 * Counts assertions and how many failed; each madeAssert call bumps the total and, when failed is
 * true, also the failure count.
 */
package cml.kickass.state;

public class AssertManager {
	private int noOfAsserts = 0;
	private int noOfFailedAsserts = 0;

	public void madeAssert(boolean failed) {
		noOfAsserts++;
		if (failed)
			noOfFailedAsserts++;
	}
	
	public int getNoOfAsserts() {
		return noOfAsserts;
	}
	public int getNoOfFailedAsserts() {
		return noOfFailedAsserts;
	}
}
