// Stand-in for the platform's com.zentaria.model.featuredata.SubCoordsysListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeatureList;

public class SubCoordsysListFeatureData {
	public SubCoordsysListFeatureData() {
	}

	public PropFeatureList getList() {
		return null;
	}

	public ModelNode getModelNode() {
		return null;
	}
}
