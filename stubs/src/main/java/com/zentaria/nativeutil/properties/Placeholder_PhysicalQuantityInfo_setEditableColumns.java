// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo.setEditableColumns(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PhysicalQuantityInfo_setEditableColumns {
	public Placeholder_PhysicalQuantityInfo_setEditableColumns() {
	}

	public Placeholder_PhysicalQuantityInfo_setEditableColumns setColumnWidths(int[] a0) {
		return null;
	}

	public Placeholder_PhysicalQuantityInfo_setEditableColumns_setVisibleColumns setVisibleColumns(boolean[] a0) {
		return null;
	}
}
