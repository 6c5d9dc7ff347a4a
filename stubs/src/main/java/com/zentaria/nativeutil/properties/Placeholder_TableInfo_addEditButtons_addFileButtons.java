// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_TableInfo_addEditButtons.addFileButtons(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_addEditButtons_addFileButtons {
	public Placeholder_TableInfo_addEditButtons_addFileButtons() {
	}

	public void setMoveButtons(boolean a0) {
	}
}
