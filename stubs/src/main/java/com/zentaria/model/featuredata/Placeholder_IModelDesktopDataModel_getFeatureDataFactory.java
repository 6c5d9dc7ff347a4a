// Placeholder for the unknown type of com.zentaria.model.featuredata.IModelDesktopDataModel.getFeatureDataFactory(): replace it with the real type.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;

public class Placeholder_IModelDesktopDataModel_getFeatureDataFactory {
	public Placeholder_IModelDesktopDataModel_getFeatureDataFactory() {
	}

	public void fireContentUpdated(Model model, boolean a1, boolean a2) {
	}
}
