// Stand-in for the platform's com.zentaria.nativeutil.properties.ListCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ListCheck extends ValueCheck {
	public ListCheck() {
	}

	public ListCheck(String[] array, String[] schemeDescriptions) {
	}
}
