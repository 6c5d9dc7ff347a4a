// Stand-in for the platform's com.zentaria.util.classes.DoubleList: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class DoubleList {
	public DoubleList() {
	}

	public void add(double a0) {
	}

	public int size() {
		return 0;
	}

	public double[] toArray() {
		return new double[0];
	}
}
