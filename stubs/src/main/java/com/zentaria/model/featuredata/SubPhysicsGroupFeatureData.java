// Stand-in for the platform's com.zentaria.model.featuredata.SubPhysicsGroupFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;
import java.util.Collection;

public class SubPhysicsGroupFeatureData {
	public SubPhysicsGroupFeatureData() {
	}

	public Collection<? extends Object> getChildren(Object selected, Model model2) {
		return new java.util.ArrayList<>();
	}

	public String getNodeGroup() {
		return null;
	}
}
