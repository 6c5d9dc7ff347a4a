// Stand-in for the platform's com.zentaria.model.applapi.LayeredShellData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Material;

public class LayeredShellData {
	public LayeredShellData() {
	}

	public double[] evaluatethickness() {
		return null;
	}

	public static double getDoubleValue(Object a0, Material mat) {
		return 0;
	}

	public String[] getLayerLabels() {
		return null;
	}

	public String[] getRotations() {
		return null;
	}

	public static String[] getRotations(Material mat, Object rotations) {
		return null;
	}

	public int[] getStackIdx() {
		return null;
	}

	public static int[] getStackIndex(int[] compositeInts, TransformedInfo tf) {
		return null;
	}

	public String[] getThicknessScale() {
		return null;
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
