// Stand-in for the platform's com.zentaria.nativeutil.LicenseSimulator: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

import com.zentaria.util.license.LicenseType;

public enum LicenseSimulator {
	INSTANCE;

	public Object getUncheckedLicenses() {
		return null;
	}

	public void setUncheckedLicenses(LicenseType[] arr) {
	}
}
