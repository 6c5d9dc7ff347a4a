// Stand-in for the platform's com.zentaria.nativeutil.NativeLauncher: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

public enum NativeLauncher {
	INSTANCE;

	public boolean isStandaloneApplication() {
		return false;
	}
}
