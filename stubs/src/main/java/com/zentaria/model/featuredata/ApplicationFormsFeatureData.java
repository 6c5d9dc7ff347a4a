// Stand-in for the platform's com.zentaria.model.featuredata.ApplicationFormsFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.edit.util.IFeatureDataProvider;

public class ApplicationFormsFeatureData extends IFeatureDataProvider {
	public ApplicationFormsFeatureData() {
	}
}
