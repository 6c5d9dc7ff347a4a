// Stand-in for the platform's com.zentaria.nativeutil.properties.DoubleArrayProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class DoubleArrayProp extends Property {
	public DoubleArrayProp() {
	}

	public DoubleArrayProp(String a0, String description, Object doubleArray) {
	}
}
