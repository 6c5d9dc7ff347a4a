// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.getToolBar(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getToolBar {
	public Placeholder_AbstractView_getToolBar() {
	}

	public Placeholder_AbstractView_getToolBar_getActionManager getActionManager() {
		return null;
	}
}
