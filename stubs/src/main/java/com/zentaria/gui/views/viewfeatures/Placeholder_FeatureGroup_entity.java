// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.FeatureGroup.entity: replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.model.dbimodel.PropFeature;

public class Placeholder_FeatureGroup_entity extends PropFeature {
	public Placeholder_FeatureGroup_entity() {
	}

	public boolean isInModel() {
		return false;
	}
}
