// Stand-in for the platform's com.zentaria.nativeutil.properties.IntProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IntProp extends Property {
	public IntProp() {
	}

	public IntProp(String a0, String a1, int maxRevisions, IntLowerBound intLowerBound) {
	}

	public IntProp(String a0, String description, Object a2) {
	}
}
