// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.tableInfo(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_tableInfo {
	public Placeholder_PropAnnotationInfo_tableInfo() {
	}

	public Placeholder_PropAnnotationInfo_tableInfo_hideLabel hideLabel() {
		return null;
	}

	public Placeholder_PropAnnotationInfo_setWidgetType prettifyer(Object matrixPrettifyer) {
		return null;
	}
}
