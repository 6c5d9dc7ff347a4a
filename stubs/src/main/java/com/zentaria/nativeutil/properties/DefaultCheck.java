// Stand-in for the platform's com.zentaria.nativeutil.properties.DefaultCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class DefaultCheck {
	public DefaultCheck() {
	}

	public static Object create() {
		return null;
	}
}
