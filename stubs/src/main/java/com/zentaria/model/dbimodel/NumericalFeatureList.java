// Stand-in for the platform's com.zentaria.model.dbimodel.NumericalFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class NumericalFeatureList extends ResultFeatureList<NumericalFeature> {
	public NumericalFeatureList() {
	}
}
