// Stand-in for the platform's com.zentaria.util.classes.IntList: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.io.Serializable;

public class IntList {
	public IntList() {
	}

	public IntList(Serializable length) {
	}

	public void add(Object intValue) {
	}

	public void clear() {
	}

	public int get(int a0) {
		return 0;
	}

	public int size() {
		return 0;
	}

	public int[] sortedArray() {
		return new int[0];
	}

	public int[] toArray() {
		return new int[0];
	}
}
