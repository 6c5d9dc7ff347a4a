// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.getModelNode(): replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ToggleDesktopAction_getModelNode {
	public Placeholder_ToggleDesktopAction_getModelNode() {
	}

	public Placeholder_ToggleDesktopAction_getModelNode_reduced reduced() {
		return null;
	}

	public Placeholder_ToggleDesktopAction_getModelNode_selection selection() {
		return null;
	}

	public Placeholder_ToggleDesktopAction_getModelNode_view view() {
		return null;
	}
}
