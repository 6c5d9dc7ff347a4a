// Placeholder for the unknown type of com.zentaria.report.data.xmlx.ReportXMLXTableData.ReferenceProperty.fromKey(): replace it with the real type.
package com.zentaria.report.data.xmlx;

public class Placeholder_ReferenceProperty_fromKey {
	public String prefix;

	public Placeholder_ReferenceProperty_fromKey() {
	}
}
