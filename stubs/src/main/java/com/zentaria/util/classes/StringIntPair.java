// Stand-in for the platform's com.zentaria.util.classes.StringIntPair: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class StringIntPair {
	public String first;

	public int second;

	public StringIntPair() {
	}

	public StringIntPair(String value, int a1) {
	}
}
