// Stand-in for the platform's com.zentaria.util.classes.FlIntList: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class FlIntList {
	public FlIntList() {
	}

	public void add(int intValue) {
	}

	public int[] toArray() {
		return new int[0];
	}
}
