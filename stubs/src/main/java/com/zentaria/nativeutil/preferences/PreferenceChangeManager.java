// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceChangeManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

public class PreferenceChangeManager {
	public PreferenceChangeManager() {
	}

	public void a(String userLibraryPrefKey, PreferenceListener rootPrefListener) {
	}

	public void addListener(String preference, Object prefListener) {
	}

	public void addPreferenceListener(String key, Object preferenceListener) {
	}

	public void b(String userLibraryPrefKey, PreferenceListener rootPrefListener) {
	}

	public void removeListener(String preference, Object logSizeListener) {
	}

	public void removePreferenceListener(String modelLibraryRootKey, Object preferenceListener) {
	}
}
