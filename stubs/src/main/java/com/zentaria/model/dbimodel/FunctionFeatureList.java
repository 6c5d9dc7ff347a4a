// Stand-in for the platform's com.zentaria.model.dbimodel.FunctionFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class FunctionFeatureList extends PropFeatureList<FunctionFeature> {
	public FunctionFeatureList() {
	}

	public List getOperations() {
		return new java.util.ArrayList<>();
	}
}
