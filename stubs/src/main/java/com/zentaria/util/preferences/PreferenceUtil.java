// Stand-in for the platform's com.zentaria.util.preferences.PreferenceUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

public class PreferenceUtil {
	public PreferenceUtil() {
	}

	public static boolean isLocked(String userLibraryPrefKey) {
		return false;
	}
}
