// Stand-in for the platform's com.zentaria.report.ReportUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

public class ReportUtil {
	public ReportUtil() {
	}

	public static void removeSavedReports() {
	}

	public static void resetReports() {
	}
}
