// Stand-in for the platform's com.zentaria.util.license.LicenseCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.license;

public class LicenseCheck {
	public LicenseCheck() {
	}

	public static boolean isAvailable(LicenseType[] reqLicensesArray) {
		return false;
	}
}
