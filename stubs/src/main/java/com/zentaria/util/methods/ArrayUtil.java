// Stand-in for the platform's com.zentaria.util.methods.ArrayUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class ArrayUtil {
	public ArrayUtil() {
	}

	/** Entry i of each row. */
	public static double[] column(double[][] ds, int i) {
		return java.util.Arrays.stream(ds).mapToDouble(row -> row[i]).toArray();
	}

	/** The arrays one after the other. */
	public static Object concat(String[][] a0) {
		return java.util.Arrays.stream(a0).flatMap(java.util.Arrays::stream).toArray(String[]::new);
	}

	public static Object concatArrays(String[][] a0) {
		return null;
	}

	public static int[] concatIntArrays(int[][] a0) {
		return new int[0];
	}

	public static boolean contains(Object changeTypes, Object a1) {
		return false;
	}

	public static int[] difference(int[] selectedObjects, int[] lockedObjects) {
		return new int[0];
	}

	/** The index of the first equal entry, or -1. */
	public static int indexOf(String[] windowtitles, String windowTitle) {
		return java.util.Arrays.asList(windowtitles).indexOf(windowTitle);
	}

	public static double max(double[] yValues) {
		return java.util.Arrays.stream(yValues).max().orElse(Double.NaN);
	}

	public static double min(double[] yValues) {
		return java.util.Arrays.stream(yValues).min().orElse(Double.NaN);
	}

	/** The values each moved by the offset. */
	public static int[] offset(int[] confirmedIds, int a1) {
		return confirmedIds == null ? null : java.util.Arrays.stream(confirmedIds).map(v -> v + a1).toArray();
	}

	public static int[] range(int a0, int a1, int a2) {
		return new int[0];
	}

	public static Object resize(String[] allowedValues, int a1) {
		return null;
	}

	public static int[] subtract(int[] indicesNotIn, Object indices) {
		return new int[0];
	}

	public static double sum(double[] sizes) {
		return java.util.Arrays.stream(sizes).sum();
	}

	public static int[] union(int[] indicesNotIn, int[] a1) {
		return new int[0];
	}
}
