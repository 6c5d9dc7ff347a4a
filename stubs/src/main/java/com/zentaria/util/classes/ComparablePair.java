// Stand-in for the platform's com.zentaria.util.classes.ComparablePair: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class ComparablePair<T, U> extends Pair<T, U> {
	public ComparablePair() {
	}

	public ComparablePair(T name, U a1) {
		super(name, a1);
	}

	public int compareTo(ComparablePair<? extends Object, ? extends Object> b) {
		return 0;
	}
}
