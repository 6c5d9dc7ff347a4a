// Stand-in for the platform's com.zentaria.model.featuredata.FeatureDataProviderFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

public class FeatureDataProviderFactory {
	public FeatureDataProviderFactory() {
	}

	public Placeholder_FeatureDataProviderFactory_getFeatureDataProvider getFeatureDataProvider(Object featureData) {
		return null;
	}
}
