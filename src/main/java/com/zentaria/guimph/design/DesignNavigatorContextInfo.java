/*
 * Ties a model entity to the design navigator context type, a desktop window and that window's
 * desktop data model.
 */
package com.zentaria.guimph.design;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.edit.util.ContextInfo;

public class DesignNavigatorContextInfo
  extends ContextInfo
{
  public DesignNavigatorContextInfo(ModelEntity entity, MphDesktopWindow window)
  {
    super(entity, ContextInfo.Type.DESIGNNAVIGATOR, window, window.getDesktopDataModel());
  }
}
