// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceSection: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

import java.util.List;

public class PreferenceSection {
	public PreferenceSection() {
	}

	public List<PreferenceEntry> getEntries() {
		return new java.util.ArrayList<>();
	}

	public String getId() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public boolean isVisible() {
		return false;
	}
}
