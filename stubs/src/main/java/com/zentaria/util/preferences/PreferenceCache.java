// Stand-in for the platform's com.zentaria.util.preferences.PreferenceCache: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

import java.util.Properties;

public class PreferenceCache {
	public PreferenceCache() {
	}

	private static PreferenceCache instance;

	public static PreferenceCache getInstance() {
		if (instance == null) {
			instance = new PreferenceCache();
		}
		return instance;
	}

	public Properties getProperties() {
		return null;
	}
}
