// Stand-in for the platform's com.zentaria.model.dbimodel.ComponentSelectionList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ComponentSelectionList extends PropFeatureList<SelectionFeature> {
	public ComponentSelectionList() {
	}

	/** A new named selection of the type, with its type's properties. */
	public SelectionFeature create(Object tag, Object type) {
		return super.create(tag, type).define();
	}

	public int size() {
		return super.size();
	}
}
