// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getLockState(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getLockState {
	public Placeholder_SelectionManager_getLockState() {
	}

	public void setLocked(int dimension, int[] entities, boolean locked) {
	}
}
