// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.getCurrentModel(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_getCurrentModel {
	public Placeholder_Model_getCurrentModel() {
	}

	public Placeholder_Model_getCurrentModel_savePoint savePoint(String tag) {
		return null;
	}
}
