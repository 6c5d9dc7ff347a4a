// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getGuiUpdateManager(): replace it with the real type.
package com.zentaria.gui;

public class Placeholder_DesktopWindow_getGuiUpdateManager {
	public Placeholder_DesktopWindow_getGuiUpdateManager() {
	}

	public <R> R buildSnapshot() {
		return null;
	}
}
