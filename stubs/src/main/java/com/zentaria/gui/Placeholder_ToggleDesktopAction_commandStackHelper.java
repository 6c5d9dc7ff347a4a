// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.commandStackHelper: replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ToggleDesktopAction_commandStackHelper {
	public Placeholder_ToggleDesktopAction_commandStackHelper() {
	}

	public void rollback() {
	}
}
