// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow.hideHeader(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow_hideHeader {
	public Placeholder_PhysicalQuantityInfo_setSortedColumn_singleRow_hideHeader() {
	}

	public void setGroupDescription(String groupDescription) {
	}
}
