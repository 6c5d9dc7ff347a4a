// Stand-in for the platform's com.zentaria.util.methods.CsColor: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class CsColor {
	public static final CsColor BLACK = new CsColor(0, 0, 0);

	public static final CsColor DARKGRAY = new CsColor(64, 64, 64);

	public static final TableColor ERRORRED = new TableColor(1f, 0f, 0f);

	public static final CsColor LIGHTGRAY = new CsColor(192, 192, 192);

	public static final TableColor ORANGERED = new TableColor(1f, 69 / 255f, 0f);

	public static final TableColor RED = new TableColor(1f, 0f, 0f);

	public static final TableColor WHITE = new TableColor(1f, 1f, 1f);

	/** Red, green, blue and alpha, from 0 to 1. */
	private final float[] rgba;

	public CsColor() {
		this(0f, 0f, 0f);
	}

	public CsColor(double[] a0) {
		this((float) a0[0], (float) a0[1], (float) a0[2]);
	}

	/** Components from 0 to 1. */
	public CsColor(float parseInt, float a1, float a2) {
		rgba = new float[] {parseInt, a1, a2, 1f};
	}

	/** Components from 0 to 255. */
	public CsColor(int red, int green, int blue) {
		this(red / 255f, green / 255f, blue / 255f);
	}

	public int getAlpha() {
		return Math.round(rgba[3] * 255);
	}

	public float[] getRGBComponents() {
		return rgba.clone();
	}
}
