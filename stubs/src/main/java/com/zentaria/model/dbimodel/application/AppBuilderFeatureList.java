// Stand-in for the platform's com.zentaria.model.dbimodel.application.AppBuilderFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.application;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;

public class AppBuilderFeatureList<T extends PropFeature> extends PropFeatureList<T> {
	public AppBuilderFeatureList() {
	}

	public boolean hasTag(String applicationFeatureTag) {
		return super.hasTag(applicationFeatureTag);
	}
}
