// Stand-in for the platform's com.zentaria.util.methods.VectorMath: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class VectorMath {
	public VectorMath() {
	}

	public static double[] scale(double[] target, double a1) {
		return new double[0];
	}
}
