// Stand-in for the platform's com.zentaria.util.license.LicenseChecker: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.license;

public class LicenseChecker {
	public LicenseChecker() {
	}

	public static String a(String b, Object e, int maxProductsShown, boolean a3) {
		return null;
	}

	/** No licence here: no licence number. */
	public static String getLicenseNumber() {
		return "";
	}

	public static String getVendorString() {
		return "";
	}

	public static boolean hasAnyLicense(LicenseType[] a0) {
		return false;
	}

	public static boolean hasLicense(Object a0) {
		return false;
	}

	public static boolean hasLicenses(LicenseType[] licenseSet) {
		return false;
	}

	public static boolean isAvailable(Object types) {
		return false;
	}

	public static boolean isCadKernelLicensed() {
		return false;
	}

	public static boolean isConstraintsLicensed() {
		return false;
	}

	public static boolean isLicensed(Object lt) {
		return false;
	}

	public static void setUnavailableLicenseMode(boolean a0) {
	}
}
