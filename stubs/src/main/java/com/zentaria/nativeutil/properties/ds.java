// Stand-in for the platform's com.zentaria.nativeutil.properties.ds: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ds {
	public ds() {
	}

	public ds(String a0, String a1, String a2) {
	}

	public void addSideEffect(br br) {
	}
}
