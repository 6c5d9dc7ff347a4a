// Stand-in for the platform's com.zentaria.model.dbimodel.SolverFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class SolverFeature extends SelectionEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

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
		return (PropFeatureList<SolverProblemFeature>) part("problem", () -> new PropFeatureList<SolverProblemFeature>());
	}

	/** The extended mesh engine's info: no fields (no physics solved here). */
	public XmeshInfo xmeshInfo() {
		return new XmeshInfo();
	}
}
