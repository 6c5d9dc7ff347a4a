// Stand-in for the platform's com.zentaria.util.preferences.PreferencePolicy: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.preferences;

public class PreferencePolicy {
	public PreferencePolicy() {
	}

	public static boolean isControlled(String a0) {
		return false;
	}
}
