// Stand-in for the platform's com.zentaria.util.classes.IndexSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class IndexSet {
	public IndexSet() {
	}

	public void add(int a0) {
	}

	public int[] toArray() {
		return new int[0];
	}
}
