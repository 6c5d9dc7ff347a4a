// Placeholder for the unknown type of com.zentaria.widgets.CsGridPanel.getLabel(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsGridPanel_getLabel extends CsLabel {
	public Placeholder_CsGridPanel_getLabel() {
	}

	public void setText(String text) {
	}
}
