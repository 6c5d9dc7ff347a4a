// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomFeature.detail(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_GeomFeature_detail {
	public Placeholder_GeomFeature_detail() {
	}

	public Object getWarning() {
		return null;
	}
}
