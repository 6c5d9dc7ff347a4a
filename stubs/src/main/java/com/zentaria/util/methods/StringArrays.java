// Stand-in for the platform's com.zentaria.util.methods.StringArrays: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class StringArrays {
	public StringArrays() {
	}

	public static String[] prefixAll(String a0, String[] numStr) {
		return new String[0];
	}

	public static String[] toStrings(int[] arr) {
		return new String[0];
	}
}
