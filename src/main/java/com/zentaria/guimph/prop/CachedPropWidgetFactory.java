/*
 * Builds property widgets by tag and caches each one, so repeated lookups for the same tag return
 * the same widget instance. getPropItem checks the cache first and calls the overridable
 * createWidget only on a miss. Once enableBindings has been called, each newly built widget has
 * window dirty-marking suppressed before it is cached.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.propwidgets.PropItem;

import java.util.HashMap;

public class CachedPropWidgetFactory
  extends WindowPropFactory
{
  /**
   * Keyed by property tag; entries are never removed here, so a cached widget lives as long as the
   * factory.
   */
  private HashMap<String, PropItem> widgetCache = new HashMap();
  private boolean bindingsEnabled;
  
  public CachedPropWidgetFactory(PropEditorRegistry registry, IEntityProperties props)
  {
    super(registry, props);
  }
  
  public void enableBindings()
  {
    bindingsEnabled = true;
  }
  
  public final PropItem getPropItem(String tag)
  {
    PropItem widget = null;
    
    widget = (PropItem)widgetCache.get(tag);
    if (widget == null)
    {
      widget = createWidget(tag);
      if (bindingsEnabled) {
        ((TableImportProp)widget).suppressDirty();
      }
      widgetCache.put(tag, widget);
    }
    return widget;
  }
  
  protected PropItem createWidget(String tag)
  {
    return new ModelEntityPropWidget((IModelEntityWidgetProperty)getRegistry().getFromAllProperty(tag), 
      window, getEntityProperties().getPathPrefix(), entityProperties);
  }
}
