/*
 * Shows or hides a feature group according to the feature's "outputhide" property. setProperties
 * records the feature, subscribes to queued changes of that property when it exists and sets the
 * starting visibility. Later property events update visibility, and clearProperties unsubscribes.
 */
package com.zentaria.guimph.study;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropValue;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.PropertySource;
import com.zentaria.widgets.CsWidget;

public class AnalysisPlotFeatureGroup extends FeatureGroup implements IEventHandler {

  private PropFeature feature;
  /**
   * Remembers whether the subscription was made so that clearProperties removes only what
   * setProperties added.
   */
  private boolean hasOutputHide;

  public AnalysisPlotFeatureGroup(String name, String text, CsWidget widget, boolean expandable, boolean isExpanded) {
    super(name, text, widget, expandable, isExpanded);
  }


  @Override
  public void setProperties(PropertySource properties) {
    super.setProperties(properties);
    feature = (PropFeature)((SelectionEntityProperty)properties).getEntity();

    MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
    final EventManagerWrapper eventManager = new EventManagerWrapper(desktop.getModel());
    hasOutputHide = feature.hasProperty("outputhide");
    if(hasOutputHide) {
      eventManager.addPropertyQueuedEventHandler(feature, "property", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"outputhide"});
      // Initial state: visible when outputhide is false, and set only for features already in the
      // model.
      if(feature.isInModel()) {
        setVisible(!feature.getBoolean("outputhide"));
      }
    }
  }

  @Override
  public void clearProperties(PropertySource properties) {
    super.clearProperties(properties);

    MphDesktopWindow desktop = (MphDesktopWindow) getDesktop();
    final EventManagerWrapper eventManager = new EventManagerWrapper(desktop.getModel());
    if(hasOutputHide) {
      eventManager.removePropertyQueuedEventHandler(feature, "property", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{"outputhide"});
    }
    feature = null;
  }

  @Override
  public PrimitiveModelEntity getOwner() {
    return null;
  }

  @Override
  public void handleEvent(NodeEvent event) {
    // Only property events are applied; their new value is assumed to be a PropValue.
    if(event.isPropertyEvent()) {
      final PropValue newOutputState = (PropValue) event.getNewValue();
      applyOutputState(newOutputState.getString());
    }
  }


  /**
   * The group is visible only when the new value is exactly "off"; "on", or any other string,
   * hides it.
   */
  private void applyOutputState(String newState) {
    boolean applyOutput = "off".equals(newState);
    setVisible(applyOutput);
  }
}
