// Stand-in for the platform's com.zentaria.model.applapi.LayeredShellData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Material;

public class LayeredShellData {
	public LayeredShellData() {
	}

	public double[] evaluatethickness() {
		return new double[0];
	}

	public static double getDoubleValue(Object a0, Material mat) {
		return 0;
	}

	public String[] getLayerLabels() {
		return new String[0];
	}

	public String[] getRotations() {
		return new String[0];
	}

	public static String[] getRotations(Material mat, Object rotations) {
		return new String[0];
	}

	public int[] getStackIdx() {
		return new int[0];
	}

	public static int[] getStackIndex(int[] compositeInts, TransformedInfo tf) {
		return new int[0];
	}

	public String[] getThicknessScale() {
		return new String[0];
	}

	public Object midplaneOffset() {
		return null;
	}

	public int size(int a0) {
		return 0;
	}

	public Object thicknessTotal(boolean a0) {
		return null;
	}
}
