// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceEntry: one preference of a section, shown by its key.
package com.zentaria.nativeutil.preferences;

public class PreferenceEntry {
	private String key;

	public PreferenceEntry() {
	}

	PreferenceEntry(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getPropertyName() {
		return key;
	}

	public boolean isVisible() {
		return true;
	}
}
