// Placeholder for the unknown type of com.zentaria.gui.Placeholder_ToggleDesktopAction_getApiModel.view(): replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ToggleDesktopAction_getApiModel_view {
	public Placeholder_ToggleDesktopAction_getApiModel_view() {
	}

	public void create(Object uniquetag, String tag) {
	}
}
