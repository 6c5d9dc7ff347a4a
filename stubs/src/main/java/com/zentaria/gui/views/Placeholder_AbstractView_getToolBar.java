// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.getToolBar(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getToolBar {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_AbstractView_getToolBar() {
	}

	public Placeholder_AbstractView_getToolBar_getActionManager getActionManager() {
		return (Placeholder_AbstractView_getToolBar_getActionManager) parts.computeIfAbsent("getActionManager", k -> new Placeholder_AbstractView_getToolBar_getActionManager());
	}
}
