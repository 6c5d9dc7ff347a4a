// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getSettings(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getSettings {
	public Placeholder_SelectionManager_getSettings() {
	}

	/** The graphics shows selections (no edit or preview mode here). */
	public SelectionMode getMode() {
		return SelectionMode.SHOW;
	}
}
