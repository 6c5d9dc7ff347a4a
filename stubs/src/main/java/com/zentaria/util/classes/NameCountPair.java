// Stand-in for the platform's com.zentaria.util.classes.NameCountPair: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class NameCountPair {
	public int count;

	public NameCountPair() {
	}

	public NameCountPair(String string, int nArgs) {
	}
}
