// Stand-in for the platform's com.zentaria.util.preferences.SecurityPolicy: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

public class SecurityPolicy {
	public SecurityPolicy() {
	}

	public static boolean isControlled(String key) {
		return false;
	}
}
