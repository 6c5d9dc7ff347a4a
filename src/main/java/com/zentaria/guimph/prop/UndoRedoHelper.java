/*
 * Wraps an UndoRedoStack and can stop undo recording. While recording is disabled, each executed
 * command still runs, but the undo history is reset right afterwards, so the edit cannot be
 * undone. All other calls forward directly to the stack.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.data.IUndoRedoStackListener;

public class UndoRedoHelper
{
  private UndoRedoStack stack;
  /**
   * Starts enabled, so commands can be undone until disableRecording is called.
   */
  private boolean recording = true;
  
  public UndoRedoHelper(UndoRedoStack stack)
  {
    this.stack = stack;
  }
  
  public void disableRecording()
  {
    recording = false;
  }
  
  public void enableRecording()
  {
    recording = true;
  }
  
  public void clearUndoHistory()
  {
    stack.clearUndoHistory();
  }
  
  public synchronized void execute(ModelCommand runner)
  {
    stack.execute(runner);
    if (!recording) {
      resetUndoHistory();
    }
  }
  
  public void clearRedoHistory()
  {
    stack.clearRedoHistory();
  }
  
  public synchronized void undo()
  {
    stack.undo();
  }
  
  public void redo()
  {
    stack.redo();
  }
  
  public void resetUndoHistory()
  {
    stack.resetUndoHistory();
  }
  
  public boolean canUndo()
  {
    return stack.canUndo();
  }
  
  public boolean canRedo()
  {
    return stack.canRedo();
  }
  
  public void addListener(IUndoRedoStackListener listener)
  {
    stack.addListener(listener);
  }
  
  public void removeListener(IUndoRedoStackListener listener)
  {
    stack.removeListener(listener);
  }
}
