// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.addEditButtons(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_addEditButtons {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_TableInfo_addEditButtons() {
	}

	public Placeholder_TableInfo_addEditButtons_addFileButtons addFileButtons() {
		return (Placeholder_TableInfo_addEditButtons_addFileButtons) parts.computeIfAbsent("addFileButtons", k -> new Placeholder_TableInfo_addEditButtons_addFileButtons());
	}
}
