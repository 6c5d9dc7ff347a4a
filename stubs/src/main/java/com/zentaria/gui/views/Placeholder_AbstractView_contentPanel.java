// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.contentPanel: replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_contentPanel {
	public Placeholder_AbstractView_contentPanel() {
	}

	public boolean hasWidget(String str) {
		return false;
	}
}
