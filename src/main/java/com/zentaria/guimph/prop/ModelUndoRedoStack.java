/*
 * Undo/redo stack backed by a model's own transaction history through UndoRedoUtil. Every
 * operation does nothing, or returns false, until setModel supplies a model. execute opens an undo
 * transaction only at the outermost level, so commands run from inside other commands share one
 * transaction.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.data.IUndoRedoStackListener;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.UndoRedoUtil;

public class ModelUndoRedoStack
  implements UndoRedoStack
{
  private Model model;
  /**
   * Nesting count of execute calls; e.g. a command that executes another command raises it to 2,
   * and only the step from 0 to 1 starts a transaction.
   */
  private int transactionDepth;
  
  public void setModel(Model model)
  {
    this.model = model;
  }
  
  public void clearUndoHistory()
  {
    resetUndoHistory();
  }
  
  public void execute(ModelCommand command)
  {
    if ((model != null) && (transactionDepth == 0)) {
      UndoRedoUtil.startUndoTransaction(model);
    }
    transactionDepth += 1;
    try
    {
      command.execute();
    }
    finally
    {
      // Decremented in finally, so a command that throws still restores the depth.
      transactionDepth -= 1;
    }
  }
  
  public void clearRedoHistory()
  {
    if ((model != null) && (canRedo())) {
      UndoRedoUtil.clearRedoStack(model);
    }
  }
  
  public void undo()
  {
    if ((model != null) && (canUndo())) {
      UndoRedoUtil.undoTransaction(model);
    }
  }
  
  public void redo()
  {
    if ((model != null) && (canRedo())) {
      UndoRedoUtil.redoTransaction(model);
    }
  }
  
  public void resetUndoHistory()
  {
    if (model != null) {
      UndoRedoUtil.clearUndoStack(model);
    }
  }
  
  public boolean canUndo()
  {
    if (model != null) {
      return UndoRedoUtil.canUndoTransaction(model);
    }
    return false;
  }
  
  public boolean canRedo()
  {
    if (model != null) {
      return UndoRedoUtil.canRedoTransaction(model);
    }
    return false;
  }
  
  public void addListener(IUndoRedoStackListener listener)
  {
    if (model != null) {
      UndoRedoUtil.addUndoRedoListener(model, listener);
    }
  }
  
  public void removeListener(IUndoRedoStackListener listener)
  {
    if (model != null) {
      UndoRedoUtil.removeUndoRedoListener(model, listener);
    }
  }
}
