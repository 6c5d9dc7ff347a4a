// Stand-in for the platform's com.zentaria.nativeutil.properties.AllowedStringsCheck: the values a property allows, with their descriptions.
package com.zentaria.nativeutil.properties;

public class AllowedStringsCheck extends PropCheck {
	public AllowedStringsCheck() {
	}

	public AllowedStringsCheck(String[] array, String[] a1) {
		super(array, a1);
	}
}
