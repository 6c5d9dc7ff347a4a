// Stand-in for the platform's com.zentaria.nativeutil.runtime.RuntimeEnvironment: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runtime;

public class RuntimeEnvironment {
	public RuntimeEnvironment() {
	}

	public static boolean isRuntime() {
		return false;
	}
}
