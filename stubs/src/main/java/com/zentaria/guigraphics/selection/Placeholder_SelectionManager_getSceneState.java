// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getSceneState(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getSceneState {
	public Placeholder_SelectionManager_getSceneState() {
	}

	public Object getSceneSelectionChangedId() {
		return null;
	}
}
