// Stand-in for the platform's com.zentaria.model.featuredata.GlobalFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.edit.util.IFeatureDataProvider;

public class GlobalFeatureData extends IFeatureDataProvider {
	public GlobalFeatureData() {
	}
}
