// Stand-in for the platform's com.zentaria.report.data.BaseReportWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.report.data;

public class BaseReportWriter {
	public BaseReportWriter() {
	}

	/** The report's content as the content builder gave it, in order: the model nodes the report shows. */
	protected final java.util.List<Object> content = new java.util.ArrayList<>();

	public void add(Object item) {
		content.add(item);
	}

	public boolean isAborted() {
		return false;
	}
}
