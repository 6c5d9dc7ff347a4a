// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_TableInfo_addRowButtons.addClearButton(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_TableInfo_addRowButtons_addClearButton {
	public Placeholder_TableInfo_addRowButtons_addClearButton() {
	}

	public void addFileButtons() {
	}
}
