// Stand-in for the platform's com.zentaria.model.properties.ModelEntityPropSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.properties;

import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class ModelEntityPropSet extends PropEditorRegistry {
	/** The set's name, and its groups: id to description and property names, in order. */
	private String setName;

	private final java.util.Map<String, String> groupDescriptions = new java.util.LinkedHashMap<>();

	private final java.util.Map<String, String[]> groupProperties = new java.util.LinkedHashMap<>();

	public ModelEntityPropSet() {
	}

	public ModelEntityPropSet(String name) {
		this.setName = name;
	}

	/** Adds a group of the properties with these names, added with add. */
	public ModelEntityPropSet addGroup(String group, String description, String... names) {
		groupDescriptions.put(group, description);
		groupProperties.put(group, names);
		return this;
	}

	public boolean getExpanded(String a0) {
		return true;
	}

	public String getGroupDescription(String a0) {
		return groupDescriptions.get(a0);
	}

	public String[] getGroupProperties(String a0) {
		return groupProperties.getOrDefault(a0, new String[0]);
	}

	public String getName() {
		return setName;
	}

	public boolean getOneColumn(String a0) {
		return false;
	}

	public String[] getPropertyGroups() {
		return groupProperties.keySet().toArray(new String[0]);
	}
}
