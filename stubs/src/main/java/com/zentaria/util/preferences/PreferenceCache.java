// Stand-in for the platform's com.zentaria.util.preferences.PreferenceCache: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

import java.util.Properties;

public class PreferenceCache {
	public PreferenceCache() {
	}

	public static PreferenceCache getInstance() {
		return null;
	}

	public Properties getProperties() {
		return null;
	}
}
