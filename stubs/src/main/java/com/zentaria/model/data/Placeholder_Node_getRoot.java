// Placeholder for the unknown type of com.zentaria.model.data.Node.getRoot(): replace it with the real type.
package com.zentaria.model.data;

import com.zentaria.model.database.DatabaseModelDescriptor;

public class Placeholder_Node_getRoot {
	private final Placeholder_Node_getRoot_getUndoManager undoManager = new Placeholder_Node_getRoot_getUndoManager();

	public Placeholder_Node_getRoot() {
	}

	/** The database model of the model this root belongs to; null when it is not in a model database. */
	public DatabaseModelDescriptor getDatabaseModelDescriptor() {
		return com.zentaria.model.database.FolderModelDatabase.descriptorOf(this);
	}

	public Placeholder_Node_getRoot_getUndoManager getUndoManager() {
		return undoManager;
	}
}
