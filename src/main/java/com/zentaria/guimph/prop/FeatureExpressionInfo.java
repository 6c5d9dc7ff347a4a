/*
 * Describes expression editing for a feature property: single expressions, always visible, no
 * section toolbar and one array component.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.operations.ExpressionInfo;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;

public class FeatureExpressionInfo
  extends ExpressionInfo
{
  public int resolveEdim()
  {
    // Returns the dimension of the feature's selection, or -1 when there is no feature or it has
    // no selection.
    return feature == null ? -1 : !feature.hasSelection() ? -1 : feature.selection().getDim();
  }
  
  public ExprType getExprType()
  {
    return ExprType.SINGLE;
  }
  
  public boolean isExpressionVisible()
  {
    return true;
  }
  
  public boolean includeSectionToolBar()
  {
    return false;
  }
  
  public int getNArrayComponents()
  {
    return 1;
  }
  
  public boolean allowFunctions()
  {
    // Functions are allowed for every feature except one of the common model input default type.
    return !CommonFeatureOperationID.CommonModelInputDefault.isOfType(feature);
  }
}
