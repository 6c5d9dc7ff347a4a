// Placeholder for the unknown type of com.zentaria.widgets.CsGridPanel.getDescriptionArea(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsGridPanel_getDescriptionArea {
	public Placeholder_CsGridPanel_getDescriptionArea() {
	}

	public void setText(String description) {
	}
}
