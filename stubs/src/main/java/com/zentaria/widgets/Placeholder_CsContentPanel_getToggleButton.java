// Placeholder for the unknown type of com.zentaria.widgets.CsContentPanel.getToggleButton(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsContentPanel_getToggleButton {
	public Placeholder_CsContentPanel_getToggleButton() {
	}

	public void setSelected(boolean hasContribs) {
	}
}
