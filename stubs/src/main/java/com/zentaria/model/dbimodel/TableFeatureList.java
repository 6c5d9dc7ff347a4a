// Stand-in for the platform's com.zentaria.model.dbimodel.TableFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class TableFeatureList<T extends PropFeature> extends PropFeatureList<T> {
	public TableFeatureList() {
	}
}
