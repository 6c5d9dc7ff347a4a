// Stand-in for the platform's com.zentaria.util.license.LicenseVendor: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.license;

public class LicenseVendor {
	public LicenseVendor() {
	}

	public static String getVendorString() {
		return null;
	}
}
