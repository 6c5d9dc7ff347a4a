// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

public interface PreferenceListener {
	public void preferenceChanged(String key, String value);
}
