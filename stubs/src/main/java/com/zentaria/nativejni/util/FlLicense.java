// Stand-in for the platform's com.zentaria.nativejni.util.FlLicense: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.util;

import com.zentaria.util.license.LicenseType;
import java.util.ArrayList;

public class FlLicense {
	public FlLicense() {
	}

	public int getDaysLeft() {
		return 0;
	}

	public LicenseType[] getFeaturesToBorrow(ArrayList<LicenseType> licenses) {
		return new LicenseType[0];
	}

	private static FlLicense instance;

	public static FlLicense getInstance() {
		if (instance == null) {
			instance = new FlLicense();
		}
		return instance;
	}

	public String getLicenseNumber() {
		return null;
	}
}
