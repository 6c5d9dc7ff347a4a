/*
 * Property factory that carries the desktop window that created items need. The window is supplied
 * after construction through setWindow and is null until then.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.propwidgets.PropFactory;
import com.zentaria.propwidgets.PropItem;

public class WindowPropFactory extends PropFactory
{
  protected MphDesktopWindow window;
  
  public WindowPropFactory(PropEditorRegistry registry)
  {
    super(registry);
  }
  
  public WindowPropFactory(PropEditorRegistry registry, IEntityProperties props)
  {
    super(registry, props);
  }
  
  public void setWindow(MphDesktopWindow window)
  {
    this.window = window;
  }
  
  public MphDesktopWindow getWindow()
  {
    return window;
  }
  
  public PropItem getPropItem(String propertyName)
  {
    // Without entity properties the tag falls back to "root."; otherwise items use the entity's
    // path prefix.
    String tag = entityProperties == null ? "root." : entityProperties.getPathPrefix();
    return new TableImportProp(registry.getFromAllProperty(propertyName), tag, getWindow(), entityProperties);
  }
  
  public void resetUndoHistory()
  {
    // Does nothing until setWindow has supplied a window.
    if (window != null) {
      window.getCommandStack().resetUndoHistory();
    }
  }
}
