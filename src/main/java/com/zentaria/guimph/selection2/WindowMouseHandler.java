/*
 * Base for mouse handlers that need the desktop window. The window is set through the
 * package-private setWindow, which MouseActionHandlerFactory calls on the handlers it returns, and
 * getWindow returns null before that.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.RendererContext;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.server.mouse.MouseHandlerBase;

public abstract class WindowMouseHandler
  extends MouseHandlerBase
  implements RendererContext, IMouseHandler
{
  private MphDesktopWindow window;
  
  @Override
  public MphDesktopWindow getWindow()
  {
    return this.window;
  }
  
  void setWindow(MphDesktopWindow window)
  {
    this.window = window;
  }
}
