// Stand-in for the platform's com.zentaria.util.methods.DeferredExit: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class DeferredExit {
	public DeferredExit() {
	}

	public static boolean isCloseRequested() {
		return false;
	}

	public static void schedule(boolean a0, boolean a1) {
	}

	public static void setScheduled(boolean a0) {
	}
}
