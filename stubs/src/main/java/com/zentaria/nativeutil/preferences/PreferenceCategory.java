// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceCategory: a tab of the preferences: its sections of preferences.
package com.zentaria.nativeutil.preferences;

import java.util.List;
import java.util.Map;

public class PreferenceCategory extends PreferenceGroup {
	private String tag;

	public PreferenceCategory() {
	}

	/** The category of that tag with its sections (section id to its preference keys). */
	PreferenceCategory(String tag, Map<String, List<String>> sections) {
		super(tag, sections);
		this.tag = tag;
	}

	public List getPropertyNames() {
		return getPreferenceNames();
	}

	public String getTag() {
		return tag;
	}

	public String getTitleKey() {
		return tag;
	}

	public boolean hasVisibilityCondition() {
		return false;
	}

	public boolean isRebuiltOnShow() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}
}
