// Stand-in for the platform's com.zentaria.model.featuredata.ApplicationEmbeddedModelFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.edit.util.IFeatureDataProvider;

public class ApplicationEmbeddedModelFeatureData extends IFeatureDataProvider {
	public ApplicationEmbeddedModelFeatureData() {
	}

	public Object getModelObject() {
		return null;
	}
}
