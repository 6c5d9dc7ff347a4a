// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.savePoint(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_savePoint {
	public Placeholder_Model_savePoint() {
	}

	public boolean hasTag(String tag) {
		return false;
	}
}
