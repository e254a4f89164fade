/*
 * Holds three values in final fields, set once by the constructor and read back through getA, getB
 * and getC.
 */
package cml.tools.tuples;

/**
 * Three values held together.
 */
public class Triple<A, B, C> {
	private final A a;
	private final B b;
	private final C c;

	public Triple(A a, B b, C c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}

	public C getC() {
		return c;
	}

}
