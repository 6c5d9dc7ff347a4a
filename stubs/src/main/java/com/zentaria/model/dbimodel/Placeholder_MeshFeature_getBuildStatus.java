// Placeholder for the unknown type of com.zentaria.model.dbimodel.MeshFeature.getBuildStatus(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_MeshFeature_getBuildStatus {
	public Placeholder_MeshFeature_getBuildStatus() {
	}

	public boolean isBuilt() {
		return false;
	}
}
