// Stand-in for the platform's com.zentaria.model.featuredata.SubMaterialListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelNode;

public class SubMaterialListFeatureData {
	public SubMaterialListFeatureData() {
	}

	public ModelNode getModelNode() {
		return null;
	}
}
