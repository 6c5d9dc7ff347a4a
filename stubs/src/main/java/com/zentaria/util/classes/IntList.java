// Stand-in for the platform's com.zentaria.util.classes.IntList: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.io.Serializable;

/** A growing list of ints. */
public class IntList {
	private int[] values = new int[0];

	private int size;

	public IntList() {
	}

	/** An empty list of that capacity (an Integer), or a list of the values (an int[]). */
	public IntList(Serializable length) {
		if (length instanceof int[]) {
			values = ((int[]) length).clone();
			size = values.length;
		}
	}

	public void add(Object intValue) {
		if (size == values.length) {
			values = java.util.Arrays.copyOf(values, Math.max(4, 2 * size));
		}
		values[size++] = ((Number) intValue).intValue();
	}

	public void clear() {
		size = 0;
	}

	public int get(int a0) {
		return values[a0];
	}

	public int size() {
		return size;
	}

	public int[] sortedArray() {
		int[] sorted = toArray();
		java.util.Arrays.sort(sorted);
		return sorted;
	}

	public int[] toArray() {
		return java.util.Arrays.copyOf(values, size);
	}
}
