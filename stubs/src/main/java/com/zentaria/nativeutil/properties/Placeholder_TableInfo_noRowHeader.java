// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.noRowHeader(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_noRowHeader {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_TableInfo_noRowHeader() {
	}

	public Placeholder_TableInfo_noRowHeader_noColumnHeader noColumnHeader() {
		return (Placeholder_TableInfo_noRowHeader_noColumnHeader) parts.computeIfAbsent("noColumnHeader", k -> new Placeholder_TableInfo_noRowHeader_noColumnHeader());
	}
}
