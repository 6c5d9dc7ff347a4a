// Stand-in for the platform's com.zentaria.report.data.BaseReportWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.report.data;

public class BaseReportWriter {
	public BaseReportWriter() {
	}

	public boolean isAborted() {
		return false;
	}
}
