// Stand-in for the platform's com.zentaria.nativeutil.properties.IntLowerBound: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IntLowerBound {
	public IntLowerBound() {
	}

	public IntLowerBound(int a0) {
	}
}
