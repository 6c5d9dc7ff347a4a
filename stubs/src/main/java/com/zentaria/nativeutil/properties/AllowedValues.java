// Stand-in for the platform's com.zentaria.nativeutil.properties.AllowedValues: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class AllowedValues {
	public AllowedValues() {
	}

	public AllowedValues(String[] array, String[] a1) {
	}
}
