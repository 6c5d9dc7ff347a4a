// Stand-in for the platform's com.zentaria.report.ReportContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

public class ReportContext {
	public ReportContext() {
	}

	public static String getApplicationPath() {
		return null;
	}
}
