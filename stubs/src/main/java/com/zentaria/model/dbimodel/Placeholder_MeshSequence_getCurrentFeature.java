// Placeholder for the unknown type of com.zentaria.model.dbimodel.MeshSequence.getCurrentFeature(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_MeshSequence_getCurrentFeature {
	public Placeholder_MeshSequence_getCurrentFeature() {
	}

	public String getTag() {
		return null;
	}
}
