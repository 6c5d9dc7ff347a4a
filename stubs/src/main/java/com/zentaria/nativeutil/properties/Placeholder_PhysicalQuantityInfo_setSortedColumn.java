// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo.setSortedColumn(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PhysicalQuantityInfo_setSortedColumn {
	public Placeholder_PhysicalQuantityInfo_setSortedColumn() {
	}

	public Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow singleRow() {
		return null;
	}
}
