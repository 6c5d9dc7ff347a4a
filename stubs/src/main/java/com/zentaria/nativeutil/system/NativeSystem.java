// Stand-in for the platform's com.zentaria.nativeutil.system.NativeSystem: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.system;

public class NativeSystem {
	public NativeSystem() {
	}

	public static String getLanguageCode() {
		return java.util.Locale.getDefault().getLanguage();
	}

	public static String getVersionString() {
		return com.zentaria.util.classes.FlVersion.currentVersionString();
	}
}
