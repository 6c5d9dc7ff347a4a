// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.getMphDesktopWindow(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.Model;

public class Placeholder_ToggleDesktopAction_getMphDesktopWindow {
	public Placeholder_ToggleDesktopAction_getMphDesktopWindow() {
	}

	public Placeholder_ToggleDesktopAction_getMphDesktopWindow_getGuiModel getGuiModel() {
		return null;
	}

	public Model getModel() {
		return null;
	}
}
