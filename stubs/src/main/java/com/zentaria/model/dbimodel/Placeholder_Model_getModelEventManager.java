// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.getModelEventManager(): replace it with the real type.
package com.zentaria.model.dbimodel;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;

public class Placeholder_Model_getModelEventManager {
	public Placeholder_Model_getModelEventManager() {
	}

	public void addPropertyClientEventHandler(Object material, Object a1, FeatureGroup a2) {
	}

	public void removePropertyClientEventHandler(Object material, Object a1, FeatureGroup a2) {
	}
}
