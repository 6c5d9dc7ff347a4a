// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getSequenceStore(): replace it with the real type.
package com.zentaria.guigraphics.selection;

import java.util.List;

public class Placeholder_SelectionManager_getSequenceStore {
	public Placeholder_SelectionManager_getSequenceStore() {
	}

	public List<Object> getSequences() {
		return new java.util.ArrayList<>();
	}
}
