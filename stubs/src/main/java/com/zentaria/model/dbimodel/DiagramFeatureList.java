// Stand-in for the platform's com.zentaria.model.dbimodel.DiagramFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class DiagramFeatureList extends PropFeatureList<DiagramFeature> {
	public DiagramFeatureList() {
	}

	public void remove(String newItemName) {
	}
}
