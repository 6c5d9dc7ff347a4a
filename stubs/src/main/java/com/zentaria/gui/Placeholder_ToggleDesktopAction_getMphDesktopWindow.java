// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.getMphDesktopWindow(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.Model;

public class Placeholder_ToggleDesktopAction_getMphDesktopWindow {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_ToggleDesktopAction_getMphDesktopWindow() {
	}

	public Placeholder_ToggleDesktopAction_getMphDesktopWindow_getGuiModel getGuiModel() {
		return (Placeholder_ToggleDesktopAction_getMphDesktopWindow_getGuiModel) parts.computeIfAbsent("getGuiModel", k -> new Placeholder_ToggleDesktopAction_getMphDesktopWindow_getGuiModel());
	}

	public Model getModel() {
		return null;
	}
}
