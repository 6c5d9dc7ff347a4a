// Stand-in for the platform's com.zentaria.report.data.xmlx.ReportXMLXTableData: members that the GUI calls, with plain default behaviour.
package com.zentaria.report.data.xmlx;

public class ReportXMLXTableData {
	public ReportXMLXTableData() {
	}

	public static class ReferenceProperty {
		public ReferenceProperty() {
		}

		public static Placeholder_ReferenceProperty_fromKey fromKey(String key) {
			return null;
		}
	}
}
