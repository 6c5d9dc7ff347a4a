// Stand-in for the platform's com.zentaria.util.preferences.PreferenceLock: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

public class PreferenceLock {
	public PreferenceLock() {
	}

	public static boolean isLocked(String userLibraryPrefKey) {
		return false;
	}
}
