/*
 * Property-widget factory for a geometry object selection. It reads annotations from the selection
 * viewed as a ModelEntity and builds ObjectEntryWidget items whose getSelection returns the
 * factory's selection, so each widget can reach the object it edits.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.nativeutil.properties.PropEditorRegistry;
import com.zentaria.propwidgets.PropItem;

public class GeomObjectPropWidget
  extends PropWidgetBase
{
  private GeomObjectSelection selection;
  
  public GeomObjectPropWidget(PropEditorRegistry registry, GeomObjectSelection seq)
  {
    // The cast requires the given selection to also be a ModelEntity; any other object makes
    // construction fail with ClassCastException.
    super(registry, ((ModelEntity)seq).getEntityAnnotation());
    selection = seq;
  }
  
  public GeomObjectSelection getSelection()
  {
    return selection;
  }
  
  public PropItem createWidget(String tag)
  {
    return new ObjectEntryWidget(
      (IModelEntityWidgetProperty)getRegistry().getFromAllProperty(tag), 
      getWindow(), getEntityProperties().getPathPrefix());
  }
  
  public class ObjectEntryWidget
    extends DelegatingEntityProperty
  {
    public ObjectEntryWidget(IModelEntityWidgetProperty prop, MphDesktopWindow window, String tag)
    {
      super(prop, window, tag, GeomObjectPropWidget.this.entityProperties);
    }
    
    public GeomObjectSelection getSelection()
    {
      return GeomObjectPropWidget.this.selection;
    }
  }
}
