// Stand-in for the platform's com.zentaria.report.ReportRecordingTarget: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

import com.zentaria.util.interfaces.IXmlxActionRecorder;

/** A report written as recorded GUI actions (the application XML X-file): the recorder the writer records through. */
public class ReportRecordingTarget {
	private IXmlxActionRecorder recorder;

	public ReportRecordingTarget() {
	}

	public ReportRecordingTarget(IXmlxActionRecorder widgetActionRecorder) {
		this.recorder = widgetActionRecorder;
	}

	public IXmlxActionRecorder getRecorder() {
		return recorder;
	}
}
