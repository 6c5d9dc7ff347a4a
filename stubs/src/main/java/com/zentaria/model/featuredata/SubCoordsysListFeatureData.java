// Stand-in for the platform's com.zentaria.model.featuredata.SubCoordsysListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeatureList;

public class SubCoordsysListFeatureData {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public SubCoordsysListFeatureData() {
	}

	public PropFeatureList getList() {
		return (PropFeatureList) parts.computeIfAbsent("getList", k -> new PropFeatureList());
	}

	public ModelNode getModelNode() {
		return null;
	}
}
