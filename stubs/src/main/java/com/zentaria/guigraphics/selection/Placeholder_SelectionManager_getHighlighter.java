// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getHighlighter(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getHighlighter {
	public Placeholder_SelectionManager_getHighlighter() {
	}

	public void setSuppressed(boolean selected) {
	}
}
