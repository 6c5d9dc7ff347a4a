// Placeholder for the unknown type of com.zentaria.gui.views.Placeholder_AbstractView_getToolBar.getActionManager(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getToolBar_getActionManager {
	public Placeholder_AbstractView_getToolBar_getActionManager() {
	}

	public Placeholder_AbstractView_getToolBar_getActionManager_getAction getAction(String a0) {
		return null;
	}
}
