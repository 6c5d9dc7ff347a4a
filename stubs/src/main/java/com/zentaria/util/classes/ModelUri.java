// Stand-in for the platform's com.zentaria.util.classes.ModelUri: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class ModelUri {
	public ModelUri() {
	}

	public static Object fromString(String normalizePath) {
		return null;
	}
}
