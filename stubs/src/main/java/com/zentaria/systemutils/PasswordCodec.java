// Stand-in for the platform's com.zentaria.systemutils.PasswordCodec: members that the GUI calls, with plain default behaviour.
package com.zentaria.systemutils;

public class PasswordCodec {
	public PasswordCodec() {
	}

	public static String decode(String s) {
		return null;
	}

	public static String encode(String s) {
		return null;
	}
}
