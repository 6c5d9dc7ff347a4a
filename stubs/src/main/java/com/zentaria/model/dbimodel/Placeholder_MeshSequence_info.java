// Placeholder for the unknown type of com.zentaria.model.dbimodel.MeshSequence.info(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_MeshSequence_info {
	public Placeholder_MeshSequence_info() {
	}

	public int getSDim() {
		return 0;
	}
}
