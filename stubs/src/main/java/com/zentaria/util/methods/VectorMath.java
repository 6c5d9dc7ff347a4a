// Stand-in for the platform's com.zentaria.util.methods.VectorMath: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class VectorMath {
	public VectorMath() {
	}

	/** Each element times the factor, in a new array. */
	public static double[] scale(double[] target, double a1) {
		double[] scaled = new double[target.length];
		for (int i = 0; i < target.length; i++) {
			scaled[i] = target[i] * a1;
		}
		return scaled;
	}
}
