// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.getApiModel(): replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ToggleDesktopAction_getApiModel {
	public Placeholder_ToggleDesktopAction_getApiModel() {
	}

	public Placeholder_ToggleDesktopAction_getApiModel_view view() {
		return null;
	}
}
