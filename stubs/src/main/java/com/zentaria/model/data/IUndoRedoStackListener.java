// Stand-in for the platform's com.zentaria.model.data.IUndoRedoStackListener: told of a model's undo stack changes and undo/redo runs.
package com.zentaria.model.data;

public interface IUndoRedoStackListener {
	void microTransactionAdded();

	void postUndoRedo();

	void preUndoRedo();

	void undoRedoStackChanged();
}
