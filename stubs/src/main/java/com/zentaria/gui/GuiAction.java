// Stand-in for the platform's com.zentaria.gui.GuiAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

public class GuiAction {
	public GuiAction() {
	}

	public GuiAction(String lowerCaseName, String text, Object a2, int keyAccelerator) {
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	public void setEnabled(boolean a0) {
	}
}
