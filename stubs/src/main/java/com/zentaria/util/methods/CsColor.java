// Stand-in for the platform's com.zentaria.util.methods.CsColor: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class CsColor {
	public static final CsColor BLACK = null;

	public static final CsColor DARKGRAY = null;

	public static final TableColor ERRORRED = new TableColor();

	public static final CsColor LIGHTGRAY = null;

	public static final TableColor ORANGERED = new TableColor();

	public static final TableColor RED = new TableColor();

	public static final TableColor WHITE = null;

	public CsColor() {
	}

	public CsColor(double[] a0) {
	}

	public CsColor(float parseInt, float a1, float a2) {
	}

	public int getAlpha() {
		return 0;
	}

	public float[] getRGBComponents() {
		return new float[0];
	}
}
