/*
 * Default cached widget factory for entity properties. createWidget builds a
 * DelegatingEntityProperty for each tag, and two helpers run multi-binding moves and arbitrary
 * operations as commands on the window's command stack.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropItem;
import com.zentaria.propwidgets.PropOperations;

import java.util.Collection;

public class PropWidgetBase
  extends CachedPropWidgetFactory
{
  public PropWidgetBase(PropEditorRegistry registry, IEntityProperties props)
  {
    super(registry, props);
  }
  
  protected PropItem createWidget(String tag)
  {
    return new DelegatingEntityProperty(
      (IModelEntityWidgetProperty)getRegistry().getFromAllProperty(tag), 
      window, getEntityProperties().getPathPrefix(), entityProperties);
  }
  
  /**
   * All bindings are moved inside one command, so a reorder across several properties is applied
   * together; each binding receives the same indices and target position.
   */
  public void moveProperties(final Collection<PropertyBinding> bindings, final int[] indices, final int newLocation)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        for (PropertyBinding prop : bindings) {
          prop.move(indices, newLocation);
        }
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  /**
   * Wrapping the operation in a command routes it through the command stack like any other edit.
   */
  public void executeAction(final PropOperations.Operation act)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        act.perform();
      }
    };
    window.getCommandStack().execute(cmd);
  }
}
