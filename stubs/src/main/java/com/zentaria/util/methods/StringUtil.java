// Stand-in for the platform's com.zentaria.util.methods.StringUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class StringUtil {
	public StringUtil() {
	}

	public static boolean join(Object strings, String a1) {
		return false;
	}

	public static Object toStrings(int[] offset) {
		return null;
	}
}
