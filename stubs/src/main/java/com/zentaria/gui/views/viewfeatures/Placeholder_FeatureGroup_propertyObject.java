// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.FeatureGroup.propertyObject: replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

public class Placeholder_FeatureGroup_propertyObject {
	public Placeholder_FeatureGroup_propertyObject() {
	}

	public Object getString(String propertyName) {
		return null;
	}
}
