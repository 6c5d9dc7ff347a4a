// Stand-in for the platform's com.zentaria.design.util.PropertyID: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;

public enum PropertyID {
	ARGUMENT_DESCRIPTIONS, ARGUMENT_NAMES, COORDINATES, INPUT_ENTITIES, MATCH_METHOD, NAME, REFERENCE, SECOND_INPUT_ENTITIES, SELECTION_DECLARATION, SELECTION_OPERATION, SYMBOL, TAG, TITLE;

	public String getId() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getString(PropFeature feature) {
		return null;
	}

	public String getValue(PropFeature feature) {
		return null;
	}

	public String[] getValues(DesignEntity design) {
		return new String[0];
	}

	public String tag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
