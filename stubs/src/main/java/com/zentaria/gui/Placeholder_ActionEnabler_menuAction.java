// Placeholder for the unknown type of com.zentaria.gui.ActionEnabler.menuAction: replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ActionEnabler_menuAction {
	public Placeholder_ActionEnabler_menuAction() {
	}

	public void setEnabled(boolean a0) {
	}
}
