// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_TableInfo_setHeight.setEditable(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_setHeight_setEditable {
	public Placeholder_TableInfo_setHeight_setEditable() {
	}

	public void setBooleanColumns(boolean[] a0) {
	}
}
