// Placeholder for the unknown type of com.zentaria.gui.views.FeatureViewInfo.properties: replace it with the real type.
package com.zentaria.gui.views;

import com.zentaria.nativeutil.properties.Property;

public class Placeholder_FeatureViewInfo_properties {
	public Placeholder_FeatureViewInfo_properties() {
	}

	public Property findProperty(String a0) {
		return null;
	}
}
