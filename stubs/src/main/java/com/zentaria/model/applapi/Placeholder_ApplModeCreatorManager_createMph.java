// Placeholder for the unknown type of com.zentaria.model.applapi.ApplModeCreatorManager.createMph(): replace it with the real type.
package com.zentaria.model.applapi;

import com.zentaria.util.license.LicenseType;

public class Placeholder_ApplModeCreatorManager_createMph {
	public Placeholder_ApplModeCreatorManager_createMph() {
	}

	public String getShortName() {
		return null;
	}

	public LicenseType[][] licenseRequirements(SDimType sDimType) {
		return null;
	}
}
