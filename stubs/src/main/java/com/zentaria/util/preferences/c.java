// Stand-in for the platform's com.zentaria.util.preferences.c: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

public class c {
	public c() {
	}

	public static boolean a(String preferenceKey) {
		return false;
	}
}
