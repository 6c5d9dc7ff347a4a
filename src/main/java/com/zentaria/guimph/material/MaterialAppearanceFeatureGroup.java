/*
 * Forwards property changes on one material to the renderer. While its properties are set, the
 * group is registered for any property event on that material. Each event queues a task on the
 * display thread. That task fires a style update event carrying an update-graphics flag, followed
 * by a repaint event.
 */
package com.zentaria.guimph.material;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.internal.events.IPropertyEventHandler;
import com.zentaria.model.internal.events.PROPERTY_EVENT_TYPES;
import com.zentaria.model.internal.events.PropertyEvent;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.nativeutil.data.StyleData;
import com.zentaria.nativeutil.data.StyleDataEvent;
import com.zentaria.propwidgets.WidgetProperties;
import com.zentaria.widgets.CsDisplay;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.EventQueueTask;

public class MaterialAppearanceFeatureGroup
    extends FeatureGroup
    implements IPropertyEventHandler {

  private Material material;
  protected MphDesktopWindow desktop;

  public MaterialAppearanceFeatureGroup(Material material,
                                        String name,
                                        String label, CsWidget parent,
                                        boolean enabled, boolean active) {
    super(name, label, parent, enabled, active);
    this.material = material;
  }

  @Override
  public void setProperties(WidgetProperties a) {
    super.setProperties(a);
    // The desktop is assigned only here, yet clearProperties and the repaint path both dereference
    // it, so setProperties must run before either of them.
    this.desktop = (MphDesktopWindow) getDesktop();
    this.desktop.getModel().getModelEventManager().addPropertyClientEventHandler(
        this.material, PROPERTY_EVENT_TYPES.ANYPROPERTY, this);
  }

  @Override
  public void clearProperties(WidgetProperties a) {
    super.clearProperties(a);
    // This removes the same material, event type and handler triple that setProperties registered.
    this.desktop.getModel().getModelEventManager().removePropertyClientEventHandler(
        this.material, PROPERTY_EVENT_TYPES.ANYPROPERTY, this);
  }

  private void fireStyleUpdate(boolean updateGraphics) {
    RenderDataEventManager rdEvtMgr =
        this.desktop.getRenderingDataEventManager();
    StyleDataEvent sdEvt = new StyleDataEvent(-1, 0,
                                              StyleDataEvent.StyleEventType.UPDATE);
    StyleData updateGraphicsFlag = new BooleanStyleData(updateGraphics);
    sdEvt.addStyleData(updateGraphicsFlag);
    // The flag's value is pushed through setValue before the event is fired, so the event never
    // goes out with the flag unset. The compress argument is ignored by BooleanStyleData.
    updateGraphicsFlag.update(true);
    rdEvtMgr.fireStyleEvent(sdEvt);
  }

  public void handleEvent(final PropertyEvent event) {
    if (acceptsProperty(event.getPropName())) {
      // The event is captured as final and handled later on the display thread, not on the thread
      // that raised it.
      CsDisplay.getDisplay().invokeLater(new EventQueueTask() {
        public void run() {
          repaintForProperty(event);
        }
      });
    }
  }

  private boolean acceptsProperty(String propName) {
    return true;
  }

  private void repaintForProperty(PropertyEvent e) {
    // property changed - need to update the graphics
    boolean updateGraphics = true;
    fireStyleUpdate(updateGraphics);
    // The repaint goes out after the style event, so the redraw follows the graphics update
    // request.
    this.desktop.getRenderingDataEventManager()
        .fireRenderingEvent(new RepaintRenderDataEvent());
  }

  /**
   * Holds a fixed boolean under the update-graphics style type and hands it to setValue only when
   * update is called.
   */
  private class BooleanStyleData
      extends StyleData {
    private final boolean value;

    public BooleanStyleData(boolean value) {
      super(StyleData.Type.UPDATE_GRAPHICS);
      this.value = value;
    }

    @Override
    public void update(boolean compress) {
      setValue(Boolean.valueOf(this.value));
    }
  }

  public boolean triggerDuringUndoRedo() {
    return false;
  }

  public boolean disposeOnUndoRedo() {
    return true;
  }
}
