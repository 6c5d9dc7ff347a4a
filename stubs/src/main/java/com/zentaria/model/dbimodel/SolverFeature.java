// Stand-in for the platform's com.zentaria.model.dbimodel.SolverFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class SolverFeature extends PropFeature {
	public SolverFeature() {
	}

	public void clearXmesh() {
	}

	public FEATURE_STATUS getStatus() {
		return null;
	}

	public boolean hasProblemFeature() {
		return false;
	}

	public PropFeatureList<SolverProblemFeature> problem() {
		return null;
	}

	public XmeshInfo xmeshInfo() {
		return null;
	}
}
