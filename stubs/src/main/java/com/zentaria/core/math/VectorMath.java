// Stand-in for the platform's com.zentaria.core.math.VectorMath: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.math;

public class VectorMath {
	public VectorMath() {
	}

	public static double[] orthogonal(double[] axis) {
		return new double[0];
	}
}
