// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceSection: a titled section of preferences.
package com.zentaria.nativeutil.preferences;

import java.util.ArrayList;
import java.util.List;

public class PreferenceSection {
	private String id;

	private final List<PreferenceEntry> entries = new ArrayList<>();

	public PreferenceSection() {
	}

	PreferenceSection(String id, List<String> keys) {
		this.id = id;
		for (String key : keys) {
			entries.add(new PreferenceEntry(key));
		}
	}

	public List<PreferenceEntry> getEntries() {
		return entries;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return id;
	}

	public String getTitle() {
		return id;
	}

	public boolean isVisible() {
		return true;
	}
}
