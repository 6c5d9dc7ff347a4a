// Stand-in for the platform's com.zentaria.model.dbimodel.ViewFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ViewFeatureList extends PropFeatureList<ViewFeature> {
	public ViewFeatureList() {
	}
}
