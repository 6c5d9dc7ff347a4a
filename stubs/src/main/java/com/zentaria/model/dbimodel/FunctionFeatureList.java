// Stand-in for the platform's com.zentaria.model.dbimodel.FunctionFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class FunctionFeatureList extends com.zentaria.model.definitions.IDefinitionsList<FunctionFeature> {
	public FunctionFeatureList() {
	}

	/** A new function, global (in no component) until model(tag) moves it. */
	public FunctionFeature create(Object tag, Object type) {
		FunctionFeature feature = super.create(tag, type);
		feature.model(null);
		return feature;
	}

	public List getOperations() {
		return new java.util.ArrayList<>();
	}
}
