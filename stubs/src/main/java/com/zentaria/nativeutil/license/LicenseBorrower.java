// Stand-in for the platform's com.zentaria.nativeutil.license.LicenseBorrower: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.license;

import com.zentaria.util.license.LicenseType;

public class LicenseBorrower {
	public LicenseBorrower() {
	}

	/** There is no licence here to borrow from: refused. */
	public static void borrow(LicenseType nativeLicense, String dateToReturn) {
		throw new com.zentaria.util.exceptions.FlException("No_license_available_to_borrow_X#" + nativeLicense);
	}

	public static LicenseType[] getBorrowedFeatures() {
		return new LicenseType[0];
	}
}
