// Stand-in for the platform's com.zentaria.model.dbimodel.application.AppBuilderFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.application;

import com.zentaria.model.dbimodel.PrimitiveModelEntity;

public class AppBuilderFeatureList<T> extends PrimitiveModelEntity {
	public AppBuilderFeatureList() {
	}

	public boolean hasTag(String applicationFeatureTag) {
		return false;
	}
}
