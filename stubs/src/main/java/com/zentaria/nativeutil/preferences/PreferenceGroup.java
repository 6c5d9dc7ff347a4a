// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceGroup: a named group of preference sections.
package com.zentaria.nativeutil.preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferenceGroup {
	private String name;

	private final List<PreferenceSection> sections = new ArrayList<>();

	public PreferenceGroup() {
	}

	PreferenceGroup(String name, Map<String, List<String>> sections) {
		this.name = name;
		sections.forEach((id, keys) -> this.sections.add(new PreferenceSection(id, keys)));
	}

	public String getName() {
		return name;
	}

	public List<String> getPreferenceNames() {
		List<String> names = new ArrayList<>();
		for (PreferenceSection section : sections) {
			for (PreferenceEntry entry : section.getEntries()) {
				names.add(entry.getPropertyName());
			}
		}
		return names;
	}

	public List<PreferenceSection> getSections() {
		return sections;
	}
}
