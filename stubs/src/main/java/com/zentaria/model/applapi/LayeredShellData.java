// Stand-in for the platform's com.zentaria.model.applapi.LayeredShellData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Material;

public class LayeredShellData {
	public LayeredShellData() {
	}

	public double[] evaluatethickness() {
		return new double[0];
	}

	/** The expression's value in SI units: a number with an optional unit in brackets. */
	public static double getDoubleValue(Object a0, Material mat) {
		return com.zentaria.nativeutil.parser.ParseUtil.parseValue(String.valueOf(a0), mat.getConverter());
	}

	public String[] getLayerLabels() {
		return new String[0];
	}

	public String[] getRotations() {
		return new String[0];
	}

	public static String[] getRotations(Material mat, Object rotations) {
		return rotations instanceof String[] ? (String[]) rotations : new String[0];
	}

	public int[] getStackIdx() {
		return new int[0];
	}

	/** The stack element of each layer: element k counts compositeInts[k] layers. */
	public static int[] getStackIndex(int[] compositeInts, TransformedInfo tf) {
		return java.util.stream.IntStream.range(0, compositeInts.length).flatMap(k -> java.util.stream.IntStream.generate(() -> k).limit(compositeInts[k])).toArray();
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
