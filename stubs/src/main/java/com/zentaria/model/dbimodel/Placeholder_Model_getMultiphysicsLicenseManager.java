// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.getMultiphysicsLicenseManager(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_getMultiphysicsLicenseManager {
	public Placeholder_Model_getMultiphysicsLicenseManager() {
	}

	public void setIsLoadingModel(boolean a0) {
	}
}
