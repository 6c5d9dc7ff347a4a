// Stand-in for the platform's com.zentaria.util.license.LicenseChecks: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.license;

public class LicenseChecks {
	public LicenseChecks() {
	}

	public static boolean hasLicense(LicenseType license) {
		return false;
	}

	public static boolean isActive(LicenseType license) {
		return false;
	}
}
