// Placeholder for the unknown type of com.zentaria.model.data.Placeholder_Node_getRoot.getUndoManager(): replace it with the real type.
package com.zentaria.model.data;

public class Placeholder_Node_getRoot_getUndoManager {
	public Placeholder_Node_getRoot_getUndoManager() {
	}

	public void setMaximalUndoLength(int a0) {
	}
}
