// Placeholder for the unknown type of com.zentaria.model.dbimodel.Placeholder_Model_modelData.view(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_modelData_view {
	public Placeholder_Model_modelData_view() {
	}

	public void initLocalProperties() {
	}
}
