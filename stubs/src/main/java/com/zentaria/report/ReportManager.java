// Stand-in for the platform's com.zentaria.report.ReportManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.PropFeature;

public class ReportManager {
	public ReportManager() {
	}

	/** The report being written. */
	private static ReportFeature preparedReport;

	/** The file the report writes: its "filename" setting. */
	public static String getFilePath() {
		return preparedReport == null ? null : preparedReport.getString("filename");
	}

	private static Placeholder_ReportManager_getSession session = new Placeholder_ReportManager_getSession();

	public static Placeholder_ReportManager_getSession getSession() {
		return session;
	}

	/** Takes the report to write; the application reported is its model's file. */
	public static void prepareReport(ReportFeature report) {
		preparedReport = report;
		ReportContext.setApplicationPath(report.getModel().getFilePath());
	}

	public static void reset() {
		preparedReport = null;
		ReportContext.setApplicationPath(null);
	}

	/** The report a node stands for: the node itself when it is a report. */
	public static ReportFeature resolveReport(PropFeature report) {
		return report instanceof ReportFeature ? (ReportFeature) report : null;
	}

	public static void setReport(ReportFeature tmpReport) {
	}

	public static void setSession(Placeholder_ReportManager_getSession session) {
		ReportManager.session = session;
	}
}
