// Stand-in for the platform's com.zentaria.report.ReportManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.PropFeature;

public class ReportManager {
	public ReportManager() {
	}

	public static String getFilePath() {
		return null;
	}

	private static Placeholder_ReportManager_getSession session = new Placeholder_ReportManager_getSession();

	public static Placeholder_ReportManager_getSession getSession() {
		return session;
	}

	public static void prepareReport(ReportFeature report) {
	}

	public static void reset() {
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
