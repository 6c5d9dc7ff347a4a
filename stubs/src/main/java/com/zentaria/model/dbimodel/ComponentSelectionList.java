// Stand-in for the platform's com.zentaria.model.dbimodel.ComponentSelectionList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.gui.views.Placeholder_FeatureViewInfo_properties;

public class ComponentSelectionList extends Placeholder_FeatureViewInfo_properties {
	public ComponentSelectionList() {
	}

	public Object get(int a0) {
		return null;
	}

	public int size() {
		return 0;
	}
}
