// Placeholder for the unknown type of com.zentaria.model.featuredata.FeatureDataProviderFactory.getFeatureDataProvider(): replace it with the real type.
package com.zentaria.model.featuredata;

import com.zentaria.gui.WindowType;
import com.zentaria.widgets.CsIcon;

public class Placeholder_FeatureDataProviderFactory_getFeatureDataProvider {
	public Placeholder_FeatureDataProviderFactory_getFeatureDataProvider() {
	}

	public CsIcon getIcon(Object featureData, boolean a1, WindowType a2) {
		return null;
	}
}
