// Stand-in for the platform's com.zentaria.util.exceptions.LicenseException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.exceptions;

public class LicenseException extends RuntimeException {
	public LicenseException() {
	}
}
