// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo.setSortedColumn(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PhysicalQuantityInfo_setSortedColumn {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_PhysicalQuantityInfo_setSortedColumn() {
	}

	public Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow singleRow() {
		return (Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow) parts.computeIfAbsent("singleRow", k -> new Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow());
	}
}
