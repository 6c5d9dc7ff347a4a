// Stand-in for the platform's com.zentaria.model.dbimodel.MeshFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MeshFeature extends GeomMeshFeature {
	public MeshFeature() {
	}

	public PropFeatureList<MeshFeature> feature() {
		return null;
	}

	public MeshFeature feature(String tag) {
		return null;
	}

	public Placeholder_MeshFeature_getBuildStatus getBuildStatus() {
		return null;
	}

	public double[] getDoubleArray(String a0) {
		return null;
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

	public boolean isActive() {
		return false;
	}

	public boolean isBuilt() {
		return false;
	}

	public boolean isInModel() {
		return false;
	}

	public PropFeatureList<PropFeature> problem() {
		return null;
	}

	public String tag() {
		return null;
	}
}
