// Placeholder for the unknown type of com.zentaria.propwidgets.PropActionButtons.getButtonBar(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropActionButtons_getButtonBar {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_PropActionButtons_getButtonBar() {
	}

	public Placeholder_PropActionButtons_getButtonBar_getActionManager getActionManager() {
		return (Placeholder_PropActionButtons_getButtonBar_getActionManager) parts.computeIfAbsent("getActionManager", k -> new Placeholder_PropActionButtons_getButtonBar_getActionManager());
	}
}
