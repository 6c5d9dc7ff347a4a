// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_Model_getCurrentModel.savePoint(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_getCurrentModel_savePoint {
	public Placeholder_Model_getCurrentModel_savePoint() {
	}

	public Placeholder_Model_getCurrentModel_savePoint_geom geom() {
		return null;
	}
}
