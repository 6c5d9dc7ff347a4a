// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_Model_getCurrentModel.savePoint(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_getCurrentModel_savePoint {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_Model_getCurrentModel_savePoint() {
	}

	public Placeholder_Model_getCurrentModel_savePoint_geom geom() {
		return (Placeholder_Model_getCurrentModel_savePoint_geom) parts.computeIfAbsent("geom", k -> new Placeholder_Model_getCurrentModel_savePoint_geom());
	}
}
