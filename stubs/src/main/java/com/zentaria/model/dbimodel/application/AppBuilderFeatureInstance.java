// Stand-in for the platform's com.zentaria.model.dbimodel.application.AppBuilderFeatureInstance: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.application;

import com.zentaria.model.dbimodel.PropFeature;

public class AppBuilderFeatureInstance extends PropFeature {
	public AppBuilderFeatureInstance() {
	}

	public AppBuilderFeature getAppBuilderFeature() {
		return null;
	}
}
