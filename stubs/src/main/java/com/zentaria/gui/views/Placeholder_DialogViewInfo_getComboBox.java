// Placeholder for the unknown type of com.zentaria.gui.views.DialogViewInfo.getComboBox(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_DialogViewInfo_getComboBox {
	public Placeholder_DialogViewInfo_getComboBox() {
	}

	public String getValue() {
		return null;
	}
}
