// Stand-in for the platform's com.zentaria.util.methods.PdfOpener: the system browser and PDF viewer; it prints what it is handed.
package com.zentaria.util.methods;

public class PdfOpener {
	public PdfOpener() {
	}

	/** The vendor web site: the system property zentaria.website, ending in '/'. */
	public static String getBaseUrl() {
		return System.getProperty("zentaria.website", "https://www.zentaria.example/");
	}

	public static String getWebsiteUrl() {
		return getBaseUrl();
	}

	/** The stand-in viewer takes every document it is handed. */
	public static boolean isSupported() {
		return true;
	}

	public static void open(String reqFilename) {
		com.zentaria.gui.DesktopConsole.show("PDF viewer: " + reqFilename);
	}

	public static void openUrl(String url) {
		com.zentaria.gui.DesktopConsole.show("Browser: " + url);
	}
}
