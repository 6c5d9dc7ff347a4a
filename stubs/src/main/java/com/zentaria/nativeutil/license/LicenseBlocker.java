// Stand-in for the platform's com.zentaria.nativeutil.license.LicenseBlocker: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.license;

import com.zentaria.util.license.LicenseType;

public class LicenseBlocker {
	public LicenseBlocker() {
	}

	public static LicenseType[] getAvailableLicenses() {
		return new LicenseType[0];
	}

	public static void setBlockedLicenses(LicenseType[] uncheckedLicenses) {
	}
}
