// Stand-in for the platform's com.zentaria.util.classes.DoubleList: a growing list of doubles.
package com.zentaria.util.classes;

public class DoubleList {
	private double[] values = new double[0];

	private int size;

	public DoubleList() {
	}

	public void add(double a0) {
		if (size == values.length) {
			values = java.util.Arrays.copyOf(values, size * 2 + 4);
		}
		values[size++] = a0;
	}

	public int size() {
		return size;
	}

	public double[] toArray() {
		return java.util.Arrays.copyOf(values, size);
	}
}
