// Stand-in for the platform's com.zentaria.model.dbimodel.ComponentSelectionList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.gui.views.Placeholder_FeatureViewInfo_properties;

public class ComponentSelectionList extends PropFeatureList<SelectionFeature> {
	public ComponentSelectionList() {
	}

	public int size() {
		return 0;
	}
}
