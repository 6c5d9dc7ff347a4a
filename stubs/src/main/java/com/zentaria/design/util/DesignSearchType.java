// Stand-in for the platform's com.zentaria.design.util.DesignSearchType: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

public enum DesignSearchType {
	COMPONENT_LINKS, DECLARATIONS, DEFINITIONS, DISPLAY_STRING, EXTRA_DIMENSION_LINKS, FEATURE_LINKS, NAMED_VARIABLE_DEFINITIONS, OVERRIDE_RULE_LINKS, OVERRIDE_TYPE, PROPERTY_LINKS, SELECTION_FILTER_LINKS, SELECTION_LINKS, TYPED_VARIABLE_DECLARATIONS, USER_INPUT_REFERENCES, VARIABLE, VARIABLE_DECLARATIONS, VARIABLE_DEFINITIONS;

	public String getIdentifier() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getSearchName() {
		return null;
	}
}
