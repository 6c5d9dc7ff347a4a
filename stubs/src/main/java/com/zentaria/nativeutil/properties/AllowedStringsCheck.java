// Stand-in for the platform's com.zentaria.nativeutil.properties.AllowedStringsCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class AllowedStringsCheck {
	public AllowedStringsCheck() {
	}

	public AllowedStringsCheck(String[] array, String[] a1) {
	}
}
