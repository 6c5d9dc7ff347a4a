// Stand-in for the platform's com.zentaria.util.classes.Pair: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class Pair<T, U> {
	public T first;

	public U second;

	public Pair() {
	}

	public Pair(T first, U second) {
		this.first = first;
		this.second = second;
	}

	public T getFirst() {
		return first;
	}

	public U getSecond() {
		return second;
	}
}
