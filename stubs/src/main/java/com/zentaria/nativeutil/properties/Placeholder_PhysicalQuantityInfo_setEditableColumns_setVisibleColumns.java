// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_PhysicalQuantityInfo_setEditableColumns.setVisibleColumns(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PhysicalQuantityInfo_setEditableColumns_setVisibleColumns {
	public Placeholder_PhysicalQuantityInfo_setEditableColumns_setVisibleColumns() {
	}

	public void setSortableColumns(boolean[] a0) {
	}
}
