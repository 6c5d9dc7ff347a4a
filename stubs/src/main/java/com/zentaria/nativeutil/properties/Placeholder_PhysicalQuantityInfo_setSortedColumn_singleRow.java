// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_PhysicalQuantityInfo_setSortedColumn.singleRow(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow() {
	}

	public Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow_hideHeader hideHeader() {
		return (Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow_hideHeader) parts.computeIfAbsent("hideHeader", k -> new Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow_hideHeader());
	}
}
