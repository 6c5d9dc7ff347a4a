// Placeholder for the unknown type of com.zentaria.gui.views.DialogViewInfo.getRadioButtonPanel(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_DialogViewInfo_getRadioButtonPanel {
	public Placeholder_DialogViewInfo_getRadioButtonPanel() {
	}

	public String getSelectedTag() {
		return null;
	}

	public String getSelectedValue() {
		return null;
	}

	public void setSelectedValue(String selectedOption) {
	}
}
