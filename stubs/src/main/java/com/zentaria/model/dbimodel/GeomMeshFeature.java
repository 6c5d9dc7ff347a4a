// Stand-in for the platform's com.zentaria.model.dbimodel.GeomMeshFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomMeshFeature extends SelectionEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public GeomMeshFeature() {
	}

	public PropFeatureList<GeomMeshFeature> getFeature() {
		return (PropFeatureList<GeomMeshFeature>) part("getFeature", () -> new PropFeatureList<GeomMeshFeature>());
	}
}
