// Stand-in for the platform's com.zentaria.nativeutil.properties.StringArrayProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringArrayProp extends Property {
	public StringArrayProp() {
	}

	public StringArrayProp(String a0, String description, Object boolArray) {
	}

	public StringArrayProp(String a0, String description, String[] a2, AllowedStringsCheck spec) {
	}
}
