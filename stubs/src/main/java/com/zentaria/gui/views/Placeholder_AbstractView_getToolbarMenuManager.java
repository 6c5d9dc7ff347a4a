// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.getToolbarMenuManager(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getToolbarMenuManager {
	public Placeholder_AbstractView_getToolbarMenuManager() {
	}

	public Placeholder_AbstractView_getToolbarMenuManager_getMenu getMenu(String a0) {
		return null;
	}
}
