// Stand-in for the platform's com.zentaria.nativeutil.license.LicenseManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.license;

import com.zentaria.util.license.LicenseType;

public class LicenseManager {
	public LicenseManager() {
	}

	public static LicenseType[] getCheckedOutLicenses() {
		return new LicenseType[0];
	}

	/** There is no licence here: reading its number is refused. */
	public static String getLicenseNumber() {
		throw new com.zentaria.util.exceptions.FlException("No_license_available");
	}

	public static int getTotalLicenses(LicenseType t) {
		return 0;
	}

	public static int getUsedLicenses(LicenseType t) {
		return 0;
	}
}
