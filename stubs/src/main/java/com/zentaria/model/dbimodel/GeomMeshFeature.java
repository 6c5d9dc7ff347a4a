// Stand-in for the platform's com.zentaria.model.dbimodel.GeomMeshFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomMeshFeature extends SelectionEntity {
	public GeomMeshFeature() {
	}

	public PropFeatureList<GeomMeshFeature> getFeature() {
		return null;
	}
}
