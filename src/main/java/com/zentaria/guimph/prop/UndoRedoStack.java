/*
 * Declares a history of ModelCommand objects. Commands enter through execute, undo and redo step
 * through the history, the clear and reset methods drop parts of it, canUndo and canRedo tell
 * whether a step is possible, and listeners can be added and removed.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.data.IUndoRedoStackListener;

/**
 * A stack of model commands that can be undone and redone, with listeners for its changes.
 */
public interface UndoRedoStack
{
  public void clearUndoHistory();
  
  public void execute(ModelCommand command);
  
  public void clearRedoHistory();
  
  public void undo();
  
  public void redo();
  
  public void resetUndoHistory();
  
  public boolean canUndo();
  
  public boolean canRedo();
  
  public void addListener(IUndoRedoStackListener listener);
  
  public void removeListener(IUndoRedoStackListener listener);
}
