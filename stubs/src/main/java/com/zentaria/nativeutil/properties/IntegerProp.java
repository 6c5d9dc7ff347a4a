// Stand-in for the platform's com.zentaria.nativeutil.properties.IntegerProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IntegerProp {
	public IntegerProp() {
	}

	public IntegerProp(String a0, String a1, String port) {
	}
}
