// Stand-in for the platform's com.zentaria.nativeutil.licensing.LicenseInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.licensing;

public class LicenseInfo {
	public LicenseInfo() {
	}

	public static Object[] getAvailableLicenses() {
		return new Object[0];
	}
}
