// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceEntry: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

public class PreferenceEntry {
	public PreferenceEntry() {
	}

	public String getKey() {
		return null;
	}

	public String getPropertyName() {
		return null;
	}

	public boolean isVisible() {
		return false;
	}
}
