// Stand-in for the platform's com.zentaria.util.methods.FlArrayUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class FlArrayUtil {
	public FlArrayUtil() {
	}

	public static int[] add(Object selectedEntities, int a1) {
		return new int[0];
	}

	public static int[] difference(int[] newSelection, int[] oldSelection) {
		return new int[0];
	}

	public static Object[] difference(Object[] newSelection, Object[] oldSelection) {
		return new Object[0];
	}

	public static Object range(int a0, int a1, int size) {
		return null;
	}

	public static Object subset(String[] shiftedLabels, int[] sortIndices) {
		return null;
	}
}
