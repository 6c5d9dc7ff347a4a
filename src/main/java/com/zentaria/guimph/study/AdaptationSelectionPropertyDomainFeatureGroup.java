/*
 * Shows a domain selection group only while adaptation is switched on for the feature.
 * setProperties registers a queued handler on whichever adaptation property the entity has, then
 * sets the starting visibility. Each change to that property re-evaluates visibility, and
 * clearProperties removes the same handler instance before the entity is released. Visibility
 * changes also move focus and refresh the current view's select-mode handling.
 */
package com.zentaria.guimph.study;

import com.zentaria.guimph.views.SelectionFieldBuilder;
import com.zentaria.guimph.views.SelectionPropertyDomainFeatureGroup;
import com.zentaria.guimph.views.FeatureSelectionHost;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.propwidgets.PropertySource;

public class AdaptationSelectionPropertyDomainFeatureGroup extends SelectionPropertyDomainFeatureGroup {

  /**
   * The exact instance that was registered; removal needs the same object, so the field is only
   * cleared after unregistering.
   */
  private AdaptationEventHandler handler;

  public AdaptationSelectionPropertyDomainFeatureGroup(String name, String title, SelectionFieldBuilder pollingHandler) {
    super(name, title, pollingHandler);
  }

  @Override
  public void setProperties(PropertySource properties) {
    super.setProperties(properties);
    handler = new AdaptationEventHandler();
    final EventManagerWrapper wrapper = new EventManagerWrapper(getDesktop().getModel());
    // The handler is registered only when the entity has one of the two adaptation properties.
    if(((PropFeature) entity).hasProperty(getAdaptationProperty())) {
    	wrapper.addPropertyQueuedEventHandler((PropFeature) entity, "adapprop", handler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{getAdaptationProperty()});
    }
    updateVisibility();
  }

  @Override
  public void clearProperties(PropertySource properties) {
    final EventManagerWrapper wrapper = new EventManagerWrapper(getDesktop().getModel());
    if(((PropFeature) entity).hasProperty(getAdaptationProperty())) {
    	wrapper.removePropertyQueuedEventHandler((PropFeature) entity, "adapprop", handler, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT, new String[]{getAdaptationProperty()});
    }
    handler = null;
    super.clearProperties(properties);
  }

  /**
   * Acts only when visibility actually changes. Hiding clears focus; showing requests focus unless
   * select mode is active. In both cases the current feature view, cast to FeatureSelectionHost,
   * updates its select-mode handler.
   */
  private void updateVisibility() {
    boolean shouldBeVisible = shouldBeVisible();

    if(shouldBeVisible != isVisible()) {
      setVisible(shouldBeVisible);
      
      if (!shouldBeVisible) {
      	getSelectionWidget().clearAllFocus();
      } else if (!SelectionState2.isSelectModeActive()) {
      	getSelectionWidget().requestFocus();
      }
            
      FeatureSelectionHost selectionHost = (FeatureSelectionHost)getDesktop()
      	    .getFeatureViewManager().getCurrentView();
			selectionHost.updateExternalSelectStateModeHandler();
    }
  }

  /**
   * Visible only when the entity is in the model and either errestandadap equals "adaption" or
   * timeadaption equals "on". For example, errestandadap "none" with timeadaption "on" is visible.
   */
  private boolean shouldBeVisible() {
    if(entity.isInModel() && (
    		(((PropFeature) entity).hasProperty("errestandadap") && "adaption".equals(((PropFeature) entity).getString("errestandadap"))) || 
    		(((PropFeature) entity).hasProperty("timeadaption") && "on".equals(((PropFeature) entity).getString("timeadaption"))) 
    		)) {
      return true;
    }
    return false;
  }
  
  /**
   * errestandadap wins when the entity has both properties.
   */
  private String getAdaptationProperty() {
    if(((PropFeature) entity).hasProperty("errestandadap")) {
    	return "errestandadap";
    }
    if (((PropFeature) entity).hasProperty("timeadaption")) {
    	return "timeadaption";
    }
    return "";
  }

  
  private class AdaptationEventHandler extends NonEntityModelEventHandler {

    @Override
    public void handleEvent(EventWrapper eventWrapper) {
      updateVisibility();
    }
  }

}
