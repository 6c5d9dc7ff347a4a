// Stand-in for the platform's com.zentaria.model.dbimodel.GeomSubsequenceCallFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomSubsequenceCallFeature extends GeomFeature {
	public GeomSubsequenceCallFeature() {
	}

	public GeomSubsequence getLocalSubsequence() {
		return null;
	}

	public Object getModelParam() {
		return null;
	}

	public GeomSequence getSequence() {
		return null;
	}
}
