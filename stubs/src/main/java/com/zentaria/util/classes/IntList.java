// Stand-in for the platform's com.zentaria.util.classes.IntList: a growing list of ints.
package com.zentaria.util.classes;

import java.io.Serializable;

/** A growing list of ints. */
public class IntList {
	private int[] values = new int[0];

	private int size;

	public IntList() {
	}

	/** A list of the given ints, or an empty one with room for the given count. */
	public IntList(Serializable length) {
		if (length instanceof int[]) {
			add(length);
		}
	}

	/** Adds an int, or each of an int array. */
	public void add(Object intValue) {
		for (int value : intValue instanceof int[] ? (int[]) intValue : new int[] {((Number) intValue).intValue()}) {
			if (size == values.length) {
				values = java.util.Arrays.copyOf(values, size * 2 + 4);
			}
			values[size++] = value;
		}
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
