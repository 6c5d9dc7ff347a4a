// Stand-in for the platform's com.zentaria.applapi.util.SizeUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.util;

public class SizeUtil {
	public SizeUtil() {
	}

	public static boolean isSquare(int[] sizes) {
		return false;
	}

	public static int rank(int[] sz) {
		return 0;
	}
}
