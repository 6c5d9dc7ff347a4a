// Stand-in for the platform's com.zentaria.util.doc.DocumentationTracker: the documentation PDFs under the folder given by the system property zentaria.docroot.
package com.zentaria.util.doc;

import java.io.File;

public class DocumentationTracker {
	public DocumentationTracker() {
	}

	private static File getPdfRoot() {
		return new File(System.getProperty("zentaria.docroot", System.getProperty("user.home") + File.separator + ".zentaria" + File.separator + "doc"), "pdf");
	}

	public static String getDefaultPdfPath() {
		return new File(getPdfRoot(), "ZENTARIA_Multiphysics_Reference_Manual.pdf").getPath();
	}

	/** A name without a folder is looked up in the PDF folder; an empty name gives the default PDF. */
	public static String resolvePdfPath(String pdfName, String[] a1) {
		if (pdfName == null || pdfName.isEmpty()) {
			return getDefaultPdfPath();
		}
		File file = new File(pdfName);
		return file.isAbsolute() ? file.getPath() : new File(getPdfRoot(), pdfName).getPath();
	}
}
