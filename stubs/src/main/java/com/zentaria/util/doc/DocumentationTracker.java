// Stand-in for the platform's com.zentaria.util.doc.DocumentationTracker: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.doc;

public class DocumentationTracker {
	public DocumentationTracker() {
	}

	public static String getDefaultPdfPath() {
		return null;
	}

	public static String resolvePdfPath(String pdfName, String[] a1) {
		return null;
	}
}
