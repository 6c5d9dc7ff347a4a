// Stand-in for the platform's com.zentaria.nativeutil.properties.IntegerProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IntegerProperty {
	public IntegerProperty() {
	}

	public IntegerProperty(String a0, String a1, String a2) {
	}
}
