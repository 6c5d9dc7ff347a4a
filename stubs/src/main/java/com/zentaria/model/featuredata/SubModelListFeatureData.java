// Stand-in for the platform's com.zentaria.model.featuredata.SubModelListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class SubModelListFeatureData extends IFeatureDataProvider {
	public SubModelListFeatureData() {
	}

	public PropFeatureList getList() {
		return null;
	}

	public ModelNode getModelNode() {
		return null;
	}
}
