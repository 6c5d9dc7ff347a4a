// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.setPropertyColumns(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_setPropertyColumns {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_TableInfo_setPropertyColumns() {
	}

	public Placeholder_TableInfo_setPropertyColumns_addClearButton addClearButton() {
		return (Placeholder_TableInfo_setPropertyColumns_addClearButton) parts.computeIfAbsent("addClearButton", k -> new Placeholder_TableInfo_setPropertyColumns_addClearButton());
	}
}
