// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

import java.util.List;

public class PreferenceGroup {
	public PreferenceGroup() {
	}

	public String getName() {
		return null;
	}

	public List<String> getPreferenceNames() {
		return new java.util.ArrayList<>();
	}

	public List<PreferenceSection> getSections() {
		return new java.util.ArrayList<>();
	}
}
