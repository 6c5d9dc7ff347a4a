// Stand-in for the platform's com.zentaria.nativeutil.preferences.RuntimePreferences: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

public class RuntimePreferences {
	public RuntimePreferences() {
	}

	public static Object getOptions() {
		return null;
	}

	public static PreferenceCategory getRootCategory() {
		return null;
	}
}
