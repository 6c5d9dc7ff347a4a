// Stand-in for the platform's com.zentaria.nativeutil.data.RenderGeom: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RenderGeom {
	public RenderGeom() {
	}

	public double[][] intersectLine(double[] a0, double[] a1) {
		return null;
	}

	public void projectToBoundaries(double[] rawCoords, int[] entities, double[] newCoords) {
	}
}
