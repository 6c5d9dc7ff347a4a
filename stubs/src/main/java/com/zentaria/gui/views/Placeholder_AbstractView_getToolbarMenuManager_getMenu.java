// Placeholder for the unknown type of com.zentaria.gui.views.Placeholder_AbstractView_getToolbarMenuManager.getMenu(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getToolbarMenuManager_getMenu {
	public Placeholder_AbstractView_getToolbarMenuManager_getMenu() {
	}

	public void setEnabled(boolean a0) {
	}
}
