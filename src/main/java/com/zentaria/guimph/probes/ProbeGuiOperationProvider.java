/*
 * Maps an operation type to its GUI operation object. Only PROBE is handled, giving a new
 * ProbeSequenceOperation for sequences and a ProbeIdOperation for features, and any other type
 * yields null.
 */
package com.zentaria.guimph.probes;

import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ProbeOperationID;

import java.util.Locale;

public class ProbeGuiOperationProvider implements IGuiOperationProvider {

  public IGuiOperation createSequenceData(OperationType type) {
    switch (type) {
      case PROBE:
        return new ProbeSequenceOperation();
    }
    return null;
  }
  
  public IGuiOperation createFeatureData(OperationType type, String operationID) {
    switch (type) {
      case PROBE:
        // Locale.ENGLISH keeps upper-casing independent of the default locale, and an ID with no
        // matching constant makes valueOf throw IllegalArgumentException.
        return new ProbeIdOperation(ProbeOperationID.valueOf(operationID.toUpperCase(Locale.ENGLISH)));
    }
    return null;
  }
  
}
