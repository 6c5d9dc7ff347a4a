// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceCategory: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

import java.util.List;

public class PreferenceCategory extends PreferenceGroup {
	public PreferenceCategory() {
	}

	public List getPropertyNames() {
		return new java.util.ArrayList<>();
	}

	public String getTag() {
		return null;
	}

	public String getTitleKey() {
		return null;
	}

	public boolean hasVisibilityCondition() {
		return false;
	}

	public boolean isRebuiltOnShow() {
		return false;
	}

	public boolean isVisible() {
		return false;
	}
}
