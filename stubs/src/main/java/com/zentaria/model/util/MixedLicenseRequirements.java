// Stand-in for the platform's com.zentaria.model.util.MixedLicenseRequirements: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class MixedLicenseRequirements {
	public MixedLicenseRequirements() {
	}

	public boolean isAllowALs() {
		return false;
	}

	public boolean isAllowIEs() {
		return false;
	}

	public boolean isAllowPMLs() {
		return false;
	}
}
