// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunSwingUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunSwingUtil {
	public RunSwingUtil() {
	}

	public static void activateRunnableStateAction(String a0, double a1, double separator, String[] a3, String string, String a5, double a6, boolean a7, String a8, boolean a9, boolean a10) {
	}

	public static void deactivateRunnableStateAction() {
	}

	public static boolean isActive() {
		return false;
	}
}
