// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.FeatureGroup.getSelectionWidget(): replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

public class Placeholder_FeatureGroup_getSelectionWidget {
	public Placeholder_FeatureGroup_getSelectionWidget() {
	}

	public void clearAllFocus() {
	}

	public void requestFocus() {
	}
}
