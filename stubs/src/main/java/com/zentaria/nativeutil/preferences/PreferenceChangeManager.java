// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceChangeManager: tells listeners of changed preference keys.
package com.zentaria.nativeutil.preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceChangeManager {
	private final Map<String, List<PreferenceListener>> listeners = new HashMap<>();

	public PreferenceChangeManager() {
	}

	void fire(String key, String value) {
		for (PreferenceListener listener : new ArrayList<>(listeners.getOrDefault(key, Collections.emptyList()))) {
			listener.preferenceChanged(key, value);
		}
	}

	public void a(String userLibraryPrefKey, PreferenceListener rootPrefListener) {
		addListener(userLibraryPrefKey, rootPrefListener);
	}

	public void addListener(String preference, Object prefListener) {
		listeners.computeIfAbsent(preference, k -> new ArrayList<>()).add((PreferenceListener) prefListener);
	}

	public void addPreferenceListener(String key, Object preferenceListener) {
		addListener(key, preferenceListener);
	}

	public void b(String userLibraryPrefKey, PreferenceListener rootPrefListener) {
		removeListener(userLibraryPrefKey, rootPrefListener);
	}

	public void removeListener(String preference, Object logSizeListener) {
		listeners.getOrDefault(preference, new ArrayList<>()).remove(logSizeListener);
	}

	public void removePreferenceListener(String modelLibraryRootKey, Object preferenceListener) {
		removeListener(modelLibraryRootKey, preferenceListener);
	}
}
