// Placeholder for the unknown type of com.zentaria.model.internal.SelectionFeature.getParentModel(): replace it with the real type.
package com.zentaria.model.internal;

public class Placeholder_SelectionFeature_getParentModel {
	public Placeholder_SelectionFeature_getParentModel() {
	}

	public GeomSequence getGeom() {
		return null;
	}
}
