// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.tableInfo(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_tableInfo {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_PropAnnotationInfo_tableInfo() {
	}

	public Placeholder_PropAnnotationInfo_tableInfo_hideLabel hideLabel() {
		return (Placeholder_PropAnnotationInfo_tableInfo_hideLabel) parts.computeIfAbsent("hideLabel", k -> new Placeholder_PropAnnotationInfo_tableInfo_hideLabel());
	}

	public Placeholder_PropAnnotationInfo_setWidgetType prettifyer(Object matrixPrettifyer) {
		return null;
	}
}
