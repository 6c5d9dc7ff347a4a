// Stand-in for the platform's com.zentaria.model.featuredata.SubResultsGroupFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.NodeGroup;
import java.util.Collection;

public class SubResultsGroupFeatureData {
	public SubResultsGroupFeatureData() {
	}

	public Collection<? extends Object> getChildren(Object selected, Model model2) {
		return new java.util.ArrayList<>();
	}

	public NodeGroup getNodeGroup() {
		return null;
	}

	public String getShowProperty() {
		return null;
	}
}
