// Stand-in for the platform's com.zentaria.report.ReportContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

public class ReportContext {
	public ReportContext() {
	}

	/** The file of the application being reported. */
	private static String applicationPath;

	public static String getApplicationPath() {
		return applicationPath;
	}

	public static void setApplicationPath(String path) {
		applicationPath = path;
	}
}
