// Placeholder for the unknown type of com.zentaria.gui.Placeholder_ToggleDesktopAction_getMphDesktopWindow.getGuiModel(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.TableBaseFeature;

public class Placeholder_ToggleDesktopAction_getMphDesktopWindow_getGuiModel {
	public Placeholder_ToggleDesktopAction_getMphDesktopWindow_getGuiModel() {
	}

	public void setCurrentTable(TableBaseFeature feat) {
	}
}
