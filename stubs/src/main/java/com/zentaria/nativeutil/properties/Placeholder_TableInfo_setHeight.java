// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.setHeight(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_setHeight {
	public Placeholder_TableInfo_setHeight() {
	}

	public Placeholder_TableInfo_setHeight_setEditable setEditable(boolean[] a0) {
		return null;
	}
}
