// Stand-in for the platform's com.zentaria.core.geom.FrameUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.geom;

public class FrameUtil {
	public FrameUtil() {
	}

	public static double[] orthogonalVector(double[] axisVec) {
		return new double[0];
	}
}
