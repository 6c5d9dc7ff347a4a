// Stand-in for the platform's com.zentaria.nativeutil.data.ShapeData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class ShapeData {
	public ShapeData() {
	}

	public ShapeData(double[] pos, double a1, double radius, double a3, double a4) {
	}

	public ShapeData(double[] pos, double a1, double radius, double[] axisVec, double[] frameDirVec, double top, double bottom, double a7, double a8) {
	}

	public ShapeData(double[] pos1, double[] pos2) {
	}

	public ShapeData(int sdim) {
	}
}
