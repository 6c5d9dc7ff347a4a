// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getSelectionModeHandler(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getSelectionModeHandler {
	public Placeholder_SelectionManager_getSelectionModeHandler() {
	}

	public SelectionMode getMode() {
		return null;
	}
}
