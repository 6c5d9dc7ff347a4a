// Stand-in for the platform's com.zentaria.util.application.AppCacheUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.application;

public class AppCacheUtil {
	public AppCacheUtil() {
	}

	public static void clearLoadedPhysics() {
	}

	public static void loadAllPhysics() {
	}
}
