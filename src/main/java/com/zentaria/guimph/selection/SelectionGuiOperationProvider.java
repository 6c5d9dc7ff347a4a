package com.zentaria.guimph.selection;

import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.OperationType;

import java.util.Locale;

/**
 * Supplies GUI operation data only for OperationType.SELECTION; both factory methods return null
 * for any other type.
 */
public class SelectionGuiOperationProvider
  implements IGuiOperationProvider
{
  public IGuiOperation createSequenceData(OperationType paramOperationType)
  {
    IGuiOperation localIGuiOperation = null;
    switch (paramOperationType)
    {
    case SELECTION:
      localIGuiOperation = new DefaultSelectionOperationGui();
    }
    return localIGuiOperation;
  }

  public IGuiOperation createFeatureData(OperationType paramOperationType, String paramString)
  {
    IGuiOperation localIGuiOperation = null;
    switch (paramOperationType)
    {
    case SELECTION:
      // Upper-casing with Locale.ENGLISH keeps the enum lookup independent of the default locale.
      // An unknown name makes valueOf throw IllegalArgumentException.
      localIGuiOperation = new SelectionOperationGui(SelectionOperationID.valueOf(paramString.toUpperCase(Locale.ENGLISH)));
    }
    return localIGuiOperation;
  }
}
