// Stand-in for the platform's com.zentaria.util.documentation.DocumentationTracker: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.documentation;

public class DocumentationTracker {
	public DocumentationTracker() {
	}

	public static void addInstalledModels(int a0) {
	}

	public static String getHelpPath(String docPath) {
		return null;
	}

	public static String getLocalRoot(Object docRoot) {
		return null;
	}

	public static String getOnlineUrl(String concat, String[] a1) {
		return null;
	}

	public static boolean isInstalled(String docPath) {
		return false;
	}

	public static void update(int a0) {
	}
}
