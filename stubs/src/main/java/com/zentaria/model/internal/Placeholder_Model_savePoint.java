// Placeholder for the unknown type of com.zentaria.model.internal.Model.savePoint(): replace it with the real type.
package com.zentaria.model.internal;

public class Placeholder_Model_savePoint {
	public Placeholder_Model_savePoint() {
	}

	public Placeholder_Model_savePoint_geom geom() {
		return null;
	}
}
