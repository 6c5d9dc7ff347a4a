// Stand-in for the platform's com.zentaria.util.methods.PdfOpener: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class PdfOpener {
	public PdfOpener() {
	}

	public static String getBaseUrl() {
		return null;
	}

	public static String getWebsiteUrl() {
		return null;
	}

	public static boolean isSupported() {
		return false;
	}

	public static void open(String reqFilename) {
	}

	public static void openUrl(String url) {
	}
}
