// Placeholder for the unknown type of com.zentaria.model.dbimodel.MeshSequence.infoCurrent(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_MeshSequence_infoCurrent {
	public Placeholder_MeshSequence_infoCurrent() {
	}

	public int[] getNEntities() {
		return new int[0];
	}
}
