// Placeholder for the unknown type of com.zentaria.gui.ActionEnabler.action: replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ActionEnabler_action {
	public Placeholder_ActionEnabler_action() {
	}

	public String getTag() {
		return null;
	}

	public void setEnabled(boolean a0) {
	}
}
