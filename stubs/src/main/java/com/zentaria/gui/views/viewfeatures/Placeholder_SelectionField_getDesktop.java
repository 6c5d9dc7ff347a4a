// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.FeatureGroup.SelectionField.getDesktop(): replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.guigraphics.model.GuiModelBase;

public class Placeholder_SelectionField_getDesktop {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_SelectionField_getDesktop() {
	}

	public Placeholder_SelectionField_getDesktop_getActionManager getActionManager() {
		return (Placeholder_SelectionField_getDesktop_getActionManager) parts.computeIfAbsent("getActionManager", k -> new Placeholder_SelectionField_getDesktop_getActionManager());
	}

	public GuiModelBase getGuiModel() {
		return null;
	}

	public Placeholder_SelectionField_getDesktop_getGuiUpdateManager getGuiUpdateManager() {
		return (Placeholder_SelectionField_getDesktop_getGuiUpdateManager) parts.computeIfAbsent("getGuiUpdateManager", k -> new Placeholder_SelectionField_getDesktop_getGuiUpdateManager());
	}
}
