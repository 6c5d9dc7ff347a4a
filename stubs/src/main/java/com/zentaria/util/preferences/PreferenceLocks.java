// Stand-in for the platform's com.zentaria.util.preferences.PreferenceLocks: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

public class PreferenceLocks {
	public PreferenceLocks() {
	}

	public static boolean isLocked(String key) {
		return false;
	}
}
