/*
 * Answers show-options queries from the GUI model of the application's currently active desktop
 * window, or returns false when there is no application instance or no active desktop.
 */
package com.zentaria.guimph.util;

import com.zentaria.gui.CsApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.edit.util.IGuiModelDataProvider;
import com.zentaria.model.edit.util.ShowCommentsAndDocumentationType;
import com.zentaria.model.edit.util.ShowMoreOptionsType;

public class GuiModelDataProvider
  implements IGuiModelDataProvider
{
  public boolean get(ShowMoreOptionsType type)
  {
    if (CsApplication.getInstance() == null) {
      return false;
    }
    // The cast assumes the active desktop is an MphDesktopWindow; any other desktop type throws
    // ClassCastException here and in the sibling method.
    MphDesktopWindow d = (MphDesktopWindow)CsApplication.getInstance().getActiveDesktop();
    return (d != null) && (GuiModelUtil.isShowMoreOptions(d.getGuiModel(), type));
  }

  public boolean get(ShowCommentsAndDocumentationType t)
  {
    if (CsApplication.getInstance() == null) {
      return false;
    }
    MphDesktopWindow d = (MphDesktopWindow)CsApplication.getInstance().getActiveDesktop();
    return (d != null) && (GuiModelUtil.isShowCommentsAndDocumentation(d.getGuiModel(), t));
  }
}
