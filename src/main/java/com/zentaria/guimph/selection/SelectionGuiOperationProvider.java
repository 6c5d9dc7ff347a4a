/*
 * Maps an operation type to the GUI object that edits it; only SELECTION is handled, and every
 * other type yields null.
 */
package com.zentaria.guimph.selection;

import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.OperationType;

import java.util.Locale;

public class SelectionGuiOperationProvider
  implements IGuiOperationProvider
{
  public IGuiOperation createSequenceData(OperationType type)
  {
    IGuiOperation operation = null;
    switch (type)
    {
    case SELECTION:
      operation = new DefaultSelectionOperationGui();
    }
    return operation;
  }

  public IGuiOperation createFeatureData(OperationType type, String operationId)
  {
    IGuiOperation operation = null;
    switch (type)
    {
    case SELECTION:
      // The id is upper-cased with an English locale so the enum lookup does not depend on the
      // default locale; a name with no matching constant makes valueOf throw
      // IllegalArgumentException.
      operation = new SelectionOperationGui(SelectionOperationID.valueOf(operationId.toUpperCase(Locale.ENGLISH)));
    }
    return operation;
  }
}
