// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getSceneController(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getSceneController {
	public Placeholder_SelectionManager_getSceneController() {
	}

	public Object getSceneSelectionChangedId() {
		return null;
	}
}
