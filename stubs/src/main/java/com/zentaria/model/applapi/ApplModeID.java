// Stand-in for the platform's com.zentaria.model.applapi.ApplModeID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.util.license.LicenseType;

public class ApplModeID {
	public ApplModeID() {
	}

	public String getDefaultIdentifier() {
		return null;
	}

	public String getDescr() {
		return null;
	}

	public String getID() {
		return null;
	}

	public String getIcon() {
		return null;
	}

	public LicenseType[][] getLicenseRequirements(SDimType sDimType) {
		return null;
	}

	public SDimType[] getSupportedSDim() {
		return new SDimType[0];
	}
}
