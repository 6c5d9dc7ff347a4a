// Stand-in for the platform's com.zentaria.model.data.IUndoRedoStackListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data;

public interface IUndoRedoStackListener {
}
