// Stand-in for the platform's com.zentaria.util.documentation.DocumentationTracker: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.documentation;

public class DocumentationTracker {
	public DocumentationTracker() {
	}

	public static void addInstalledModels(int a0) {
	}

	public static String getHelpPath(String docPath) {
		return docPath + java.io.File.separator;
	}

	public static String getLocalRoot(Object docRoot) {
		return null;
	}

	public static String getOnlineUrl(String concat, String[] a1) {
		return null;
	}

	/** The documentation counts as installed when its folder exists. */
	public static boolean isInstalled(String docPath) {
		return docPath != null && !docPath.isEmpty() && new java.io.File(docPath).isDirectory();
	}

	public static void update(int a0) {
	}
}
