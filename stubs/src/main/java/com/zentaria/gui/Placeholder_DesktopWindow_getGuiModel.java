// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getGuiModel(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.ResultFeature;

public class Placeholder_DesktopWindow_getGuiModel {
	public Placeholder_DesktopWindow_getGuiModel() {
	}

	public void setCurrentPlotGroup(ResultFeature pg) {
	}
}
