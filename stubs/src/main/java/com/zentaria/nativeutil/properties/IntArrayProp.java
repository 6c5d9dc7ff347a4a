// Stand-in for the platform's com.zentaria.nativeutil.properties.IntArrayProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IntArrayProp extends Property {
	public IntArrayProp() {
	}

	public IntArrayProp(String a0, String description, Object intArray) {
	}
}
