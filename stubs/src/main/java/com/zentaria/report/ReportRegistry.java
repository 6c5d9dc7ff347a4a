// Stand-in for the platform's com.zentaria.report.ReportRegistry: members that the GUI calls, with plain default behaviour.
package com.zentaria.report;

public class ReportRegistry {
	public ReportRegistry() {
	}

	public static void clear() {
	}
}
