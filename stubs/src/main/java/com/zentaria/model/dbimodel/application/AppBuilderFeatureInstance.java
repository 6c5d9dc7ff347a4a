// Stand-in for the platform's com.zentaria.model.dbimodel.application.AppBuilderFeatureInstance: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.application;

import com.zentaria.model.dbimodel.GeomObjectList;

public class AppBuilderFeatureInstance extends GeomObjectList {
	public AppBuilderFeatureInstance() {
	}

	public AppBuilderFeature getAppBuilderFeature() {
		return null;
	}
}
