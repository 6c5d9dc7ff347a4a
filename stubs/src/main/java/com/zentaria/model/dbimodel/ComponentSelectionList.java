// Stand-in for the platform's com.zentaria.model.dbimodel.ComponentSelectionList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ComponentSelectionList extends PropFeatureList<SelectionFeature> {
	public ComponentSelectionList() {
	}

	public int size() {
		return super.size();
	}
}
