// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.setPropertyColumns(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_setPropertyColumns {
	public Placeholder_TableInfo_setPropertyColumns() {
	}

	public Placeholder_TableInfo_setPropertyColumns_addClearButton addClearButton() {
		return null;
	}
}
