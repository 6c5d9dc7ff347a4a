// Stand-in for the platform's com.zentaria.nativeutil.license.NativeLicense: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.license;

public class NativeLicense {
	public NativeLicense() {
	}

	/** No licence here: no licence number. */
	public static String getLicenseNumber() {
		return "";
	}
}
