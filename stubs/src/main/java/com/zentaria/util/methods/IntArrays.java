// Stand-in for the platform's com.zentaria.util.methods.IntArrays: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class IntArrays {
	public IntArrays() {
	}

	public static int[] combine(int[] selectedEntities, int[] oldSelection) {
		return new int[0];
	}

	public static int[] difference(int[] newSelection, int[] oldSelection) {
		return new int[0];
	}

	public static int[] intersection(int[] selectedEntities, int[] unfilteredEntities) {
		return new int[0];
	}

	public static int[] offset(int[] selArr, int a1) {
		return new int[0];
	}

	public static int[] toIntArray(String[] selectedValues) {
		return new int[0];
	}
}
