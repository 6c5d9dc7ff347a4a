// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getHideManager(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getHideManager {
	public Placeholder_SelectionManager_getHideManager() {
	}

	public boolean isEnabled() {
		return false;
	}
}
