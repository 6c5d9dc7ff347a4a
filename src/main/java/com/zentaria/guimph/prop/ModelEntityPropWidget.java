/*
 * Property item that links on-screen widgets to a model entity property. bind registers a data
 * binding with the window model's event manager and, when the property has a show-more-options
 * annotation, also registers an expand listener on the GUI model; both are remembered per widget.
 * This item also acts as the dirty handler for those bindings. unbind removes a widget's
 * registrations, and bind calls it first so that rebinding a widget does not leave the old
 * registration active.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.properties.IModelEntityWidgetProperty;
import com.zentaria.model.edit.properties.PropContainerDataBinding;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.propwidgets.PropItemWidget;

import java.util.HashMap;
import java.util.Map;

public class ModelEntityPropWidget
  extends TableImportProp
  implements PropContainerDataBinding.IDirtyHandler
{
  /**
   * Per-widget bindings, kept so that unbind can clear exactly the binding that bind registered.
   */
  private HashMap<PropItemWidget, PropContainerDataBinding> dataBindings = new HashMap();
  /**
   * Created only when a bound property has show-more-options metadata; until then it is null,
   * which unbind checks for.
   */
  private Map<PropItemWidget, ShowMoreOptionsHandler> expandListeners;
  
  public ModelEntityPropWidget(IModelEntityWidgetProperty prop, MphDesktopWindow window, String tag, IEntityProperties ent)
  {
    super(prop, tag, window, ent);
  }
  
  public final void bind(PropItemWidget widget)
  {
    unbind(widget);
    
    PropContainerDataBinding binding = new PropContainerDataBinding(widget, this);
    ((IModelEntityWidgetProperty)property).addDataBinding(new EventManagerWrapper(getWindowModel()), binding);
    dataBindings.put(widget, binding);
    
    PropAnnotationInfo.ShowMoreOptions mmi = property.getAnnotations().getShowMoreOptions();
    if (mmi != null)
    {
      if (expandListeners == null) {
        expandListeners = new HashMap();
      }
      ShowMoreOptionsHandler listener = new ShowMoreOptionsHandler(mmi, widget);
      window.getGuiModel().addShowExpandListener(listener);
      expandListeners.put(widget, listener);
    }
  }
  
  public final void unbind(PropItemWidget widget)
  {
    PropContainerDataBinding binding = (PropContainerDataBinding)dataBindings.get(widget);
    if (binding != null) {
      ((IModelEntityWidgetProperty)property).clearDataBinding(new EventManagerWrapper(getWindowModel()), binding);
    }
    if (expandListeners != null)
    {
      ShowMoreOptionsHandler handl = (ShowMoreOptionsHandler)expandListeners.get(widget);
      if (handl != null) {
        window.getGuiModel().removeShowExpandListener(handl);
      }
    }
  }
  
  protected Model getWindowModel()
  {
    return window.getModel();
  }
}
