// Placeholder for the unknown type of com.zentaria.gui.views.DialogViewInfo.contentPanel: replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_DialogViewInfo_contentPanel {
	public Placeholder_DialogViewInfo_contentPanel() {
	}

	public boolean hasWidget(String handle) {
		return false;
	}
}
