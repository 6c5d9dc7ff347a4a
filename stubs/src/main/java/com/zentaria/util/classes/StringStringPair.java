// Stand-in for the platform's com.zentaria.util.classes.StringStringPair: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class StringStringPair {
	public String first;

	public String second;

	public StringStringPair() {
	}

	public StringStringPair(String featureTag, String qualifiedName) {
		this.first = featureTag;
		this.second = qualifiedName;
	}
}
