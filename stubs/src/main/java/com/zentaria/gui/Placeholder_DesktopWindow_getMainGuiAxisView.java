// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getMainGuiAxisView(): replace it with the real type.
package com.zentaria.gui;

public class Placeholder_DesktopWindow_getMainGuiAxisView {
	public Placeholder_DesktopWindow_getMainGuiAxisView() {
	}

	public void goToView(String viewName, boolean a1) {
	}
}
