// Stand-in for the platform's com.zentaria.report.ReportRecordingTarget: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

import com.zentaria.util.interfaces.IXmlxActionRecorder;

public class ReportRecordingTarget {
	public ReportRecordingTarget() {
	}

	public ReportRecordingTarget(IXmlxActionRecorder widgetActionRecorder) {
	}
}
