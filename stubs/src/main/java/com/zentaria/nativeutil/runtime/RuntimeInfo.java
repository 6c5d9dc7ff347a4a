// Stand-in for the platform's com.zentaria.nativeutil.runtime.RuntimeInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runtime;

public class RuntimeInfo {
	public RuntimeInfo() {
	}

	public static boolean isStandaloneApplication() {
		return false;
	}
}
