// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.addRowButtons(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_addRowButtons {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_TableInfo_addRowButtons() {
	}

	public Placeholder_TableInfo_addRowButtons_addClearButton addClearButton() {
		return (Placeholder_TableInfo_addRowButtons_addClearButton) parts.computeIfAbsent("addClearButton", k -> new Placeholder_TableInfo_addRowButtons_addClearButton());
	}
}
