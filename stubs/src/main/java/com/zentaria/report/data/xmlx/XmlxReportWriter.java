// Stand-in for the platform's com.zentaria.report.data.xmlx.XmlxReportWriter: members that the GUI calls, with plain default behaviour.
package com.zentaria.report.data.xmlx;

import com.zentaria.report.data.ReportWriter;

public class XmlxReportWriter extends ReportWriter {
	public XmlxReportWriter() {
	}

	public XmlxReportWriter(String modelVar) {
	}
}
