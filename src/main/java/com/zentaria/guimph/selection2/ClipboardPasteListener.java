/*
 * Lets DuplicateAction update the window's action states from the current CsClipBoard contents, so
 * those states follow each model context change.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.DuplicateAction;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

public class ClipboardPasteListener
  implements ICsModelContextListener
{
  private MphDesktopWindow window;
  
  public ClipboardPasteListener(MphDesktopWindow window)
  {
    this.window = window;
  }
  
  public void modelContextChanged(CsModelContextEvent e)
  {
    DuplicateAction.updateActionStates(window, CsClipBoard.getInstance().getContents());
  }
}
