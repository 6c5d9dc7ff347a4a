// Stand-in for the platform's com.zentaria.model.dbimodel.GeomProblemFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomProblemFeature extends GeomFeature {
	public GeomProblemFeature() {
	}

	public String getTag() {
		return super.getTag();
	}
}
