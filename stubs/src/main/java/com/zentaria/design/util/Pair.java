// Stand-in for the platform's com.zentaria.design.util.Pair: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

public class Pair {
	public Object first;

	public Object second;

	public Pair() {
	}

	public Pair(String a0, Object text) {
	}
}
