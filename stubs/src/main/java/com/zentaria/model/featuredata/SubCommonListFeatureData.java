// Stand-in for the platform's com.zentaria.model.featuredata.SubCommonListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.operations.ICommonFeatureID;

public class SubCommonListFeatureData {
	public SubCommonListFeatureData() {
	}

	public PropFeatureList getList() {
		return null;
	}

	public ModelNode getModelNode() {
		return null;
	}

	public ICommonFeatureID.SubListID getSubListID() {
		return null;
	}
}
