// Stand-in for the platform's com.zentaria.model.appl.edit.GuiApplModeCreatorManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.appl.edit;

import com.zentaria.model.applapi.ApplModeID;

public class GuiApplModeCreatorManager {
	public GuiApplModeCreatorManager() {
	}

	public static IGuiApplMode create(ApplModeID applele) {
		return null;
	}
}
