// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.FeatureGroup.SelectionField.getDesktop(): replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.guigraphics.model.GuiModelBase;

public class Placeholder_SelectionField_getDesktop {
	public Placeholder_SelectionField_getDesktop() {
	}

	public Placeholder_SelectionField_getDesktop_getActionManager getActionManager() {
		return null;
	}

	public GuiModelBase getGuiModel() {
		return null;
	}

	public Placeholder_SelectionField_getDesktop_getGuiUpdateManager getGuiUpdateManager() {
		return null;
	}
}
