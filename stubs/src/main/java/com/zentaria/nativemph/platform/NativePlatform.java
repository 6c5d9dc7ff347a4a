// Stand-in for the platform's com.zentaria.nativemph.platform.NativePlatform: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.platform;

public class NativePlatform {
	public NativePlatform() {
	}

	public static boolean isRestricted() {
		return false;
	}
}
