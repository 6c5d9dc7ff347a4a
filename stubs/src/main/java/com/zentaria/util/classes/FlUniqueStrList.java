// Stand-in for the platform's com.zentaria.util.classes.FlUniqueStrList: a list of strings, each kept once.
package com.zentaria.util.classes;

import java.io.Serializable;

public class FlUniqueStrList {
	/** The strings, each once, in the order added. */
	private final java.util.LinkedHashSet<String> strings = new java.util.LinkedHashSet<>();

	public FlUniqueStrList() {
	}

	public FlUniqueStrList(String[] current) {
		add(current);
	}

	/** Adds a string, or each string of an array, not in the list yet. */
	public void add(Serializable stringArray) {
		if (stringArray instanceof String[]) {
			strings.addAll(java.util.Arrays.asList((String[]) stringArray));
		} else if (stringArray != null) {
			strings.add(stringArray.toString());
		}
	}

	/** The strings as a String[]. */
	public Serializable toArray() {
		return strings.toArray(new String[0]);
	}
}
