// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.modelData(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_modelData {
	public Placeholder_Model_modelData() {
	}

	public String getString(String a0) {
		return null;
	}

	public ViewList view() {
		return null;
	}
}
