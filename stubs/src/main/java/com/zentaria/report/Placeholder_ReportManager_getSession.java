// Placeholder for the unknown type of com.zentaria.report.ReportManager.getSession(): replace it with the real type.
package com.zentaria.report;

public class Placeholder_ReportManager_getSession {
	public boolean applicationExport;

	public boolean emptyFileName;

	public boolean includeSettings;

	public Placeholder_ReportManager_getSession() {
	}
}
