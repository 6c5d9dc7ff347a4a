// Stand-in for the platform's com.zentaria.clientserver.util.SecurityUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.clientserver.util;

public enum SecurityUtil {
	INSTANCE;

	public char[] encrypt(char[] charArray) {
		return new char[0];
	}
}
