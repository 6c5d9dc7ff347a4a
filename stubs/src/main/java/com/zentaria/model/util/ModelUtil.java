// Stand-in for the platform's com.zentaria.model.util.ModelUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class ModelUtil {
	public ModelUtil() {
	}

	public static void remove(String modelTag) {
	}
}
