// Placeholder for the unknown type of com.zentaria.gui.views.Placeholder_AbstractView_getToolBar_getActionManager.getAction(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getToolBar_getActionManager_getAction {
	public Placeholder_AbstractView_getToolBar_getActionManager_getAction() {
	}

	public void triggerAction() {
	}
}
