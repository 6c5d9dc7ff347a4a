// Placeholder for the unknown type of com.zentaria.model.applapi.ApplModeCreatorManager.createMph(): replace it with the real type.
package com.zentaria.model.applapi;

import com.zentaria.util.license.LicenseType;

public class Placeholder_ApplModeCreatorManager_createMph {
	private MultiphysicsCouplingID id;

	public Placeholder_ApplModeCreatorManager_createMph() {
	}

	public Placeholder_ApplModeCreatorManager_createMph(MultiphysicsCouplingID id) {
		this.id = id;
	}

	public String getShortName() {
		return id == null ? null : id.getDefaultIdentifier();
	}

	public LicenseType[][] licenseRequirements(SDimType sDimType) {
		return id == null ? null : id.getLicenseRequirements(sDimType);
	}
}
