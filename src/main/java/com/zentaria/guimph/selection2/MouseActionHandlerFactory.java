/*
 * Creates mouse handlers for a window by asking the contributors registered at the mouse action
 * handler contributor extension point. The contributors are instantiated once, on the first
 * request, and cached in an array. Each request queries them in the order getExtensions returned
 * them and returns the first non-null handler, or null when none supplies one. A returned
 * WindowMouseHandler is first given this factory's window and the key's mouse behavior type.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.renderer.interfaces.IMouseActionDataHandlerFactory;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.interfaces.MouseActionHandlerContributor;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.util.classes.ExtensionPoint;

import java.util.ArrayList;
import java.util.List;

public class MouseActionHandlerFactory
  implements IMouseActionDataHandlerFactory
{
  private MphDesktopWindow window;
  private MouseActionHandlerContributor[] contributors = null;
  
  public MouseActionHandlerFactory(MphDesktopWindow window)
  {
    this.window = window;
  }
  
  public IMouseHandler createMouseActionDataHandler(MouseActionKey key)
  {
    if (this.contributors == null)
    {
      ExtensionPoint.Extension[] extensions = new ExtensionPoint(
      
        "com.zentaria.guimph.mouseactionhandlercontributor").getExtensions();
      
      List<MouseActionHandlerContributor> contribList = new ArrayList();
      for (int i = 0; i < extensions.length; i++) {
        contribList.add((MouseActionHandlerContributor)extensions[i]
          .getElement("mouseactionhandlercontributor").createInstance(
          
          "mouseactionhandlercontributor"));
      }
      // Once this array is set it is not rebuilt, so every later request reuses the same
      // contributor instances.
      this.contributors = (contribList.toArray(new MouseActionHandlerContributor[contribList.size()]));
    }
    for (MouseActionHandlerContributor contrib : this.contributors)
    {
      IMouseHandler result = contrib.createMouseHandler(key);
      if (result != null)
      {
        if ((result instanceof WindowMouseHandler))
        {
          ((WindowMouseHandler)result).setWindow(this.window);
          ((WindowMouseHandler)result).setMouseBehaviorType(key
            .getMouseBehaviorType());
        }
        return result;
      }
    }
    return null;
  }
}
