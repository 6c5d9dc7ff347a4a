// Stand-in for the platform's com.zentaria.nativeutil.properties.ArrayItemCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ArrayItemCheck extends PropCheck {
	public ArrayItemCheck() {
	}

	public boolean isPerItem() {
		return false;
	}
}
