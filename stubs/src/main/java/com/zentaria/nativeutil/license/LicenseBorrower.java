// Stand-in for the platform's com.zentaria.nativeutil.license.LicenseBorrower: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.license;

import com.zentaria.util.license.LicenseType;

public class LicenseBorrower {
	public LicenseBorrower() {
	}

	public static void borrow(LicenseType nativeLicense, String dateToReturn) {
	}

	public static LicenseType[] getBorrowedFeatures() {
		return new LicenseType[0];
	}
}
