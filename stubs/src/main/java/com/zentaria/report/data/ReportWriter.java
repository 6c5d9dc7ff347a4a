// Stand-in for the platform's com.zentaria.report.data.ReportWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.report.data;

import com.zentaria.report.ReportRecordingTarget;

public class ReportWriter extends BaseReportWriter {
	public ReportWriter() {
	}

	public void write(ReportRecordingTarget reportRecordingTarget) {
	}
}
