// Stand-in for the platform's com.zentaria.util.classes.Pair: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class Pair<T, U> {
	public Object first;

	public Object second;

	public Pair() {
	}

	public Object getFirst() {
		return null;
	}

	public Object getSecond() {
		return null;
	}
}
