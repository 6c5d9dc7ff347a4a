// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.getApiModel(): replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ToggleDesktopAction_getApiModel {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_ToggleDesktopAction_getApiModel() {
	}

	public Placeholder_ToggleDesktopAction_getApiModel_view view() {
		return (Placeholder_ToggleDesktopAction_getApiModel_view) parts.computeIfAbsent("view", k -> new Placeholder_ToggleDesktopAction_getApiModel_view());
	}
}
