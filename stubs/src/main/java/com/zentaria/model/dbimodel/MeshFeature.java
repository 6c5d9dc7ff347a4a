// Stand-in for the platform's com.zentaria.model.dbimodel.MeshFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MeshFeature extends GeomMeshFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public MeshFeature() {
	}

	public PropFeatureList<MeshFeature> feature() {
		return (PropFeatureList<MeshFeature>) part("feature", () -> new PropFeatureList<MeshFeature>());
	}

	public MeshFeature feature(String tag) {
		return null;
	}

	public Placeholder_MeshFeature_getBuildStatus getBuildStatus() {
		return (Placeholder_MeshFeature_getBuildStatus) parts.computeIfAbsent("getBuildStatus", k -> new Placeholder_MeshFeature_getBuildStatus());
	}

	public double[] getDoubleArray(String a0) {
		return new double[0];
	}

	public MeshSequence getSequence() {
		return null;
	}

	public String getString(String a0) {
		return null;
	}

	public boolean hasError() {
		return false;
	}

	public boolean hasProblemFeature() {
		return false;
	}

	public boolean hasSomeError() {
		return false;
	}


	public boolean isBuilt() {
		return false;
	}


	public PropFeatureList<PropFeature> problem() {
		return (PropFeatureList<PropFeature>) part("problem", () -> new PropFeatureList<PropFeature>());
	}

	public String tag() {
		return super.tag();
	}
}
