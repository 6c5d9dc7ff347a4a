/*
 * Property-event view group with events on for every property of its feature; each event
 * recomputes the main axis view's lights and then redraws its canvas.
 */
package com.zentaria.guimph.view;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.widgets.CsWidget;

public class LightFeatureGroup extends LocalViewFeatureGroup {
   public LightFeatureGroup(String fn, String title, CsWidget widget, boolean canHide, boolean isVisible) {
      super(fn, title, widget, canHide, isVisible, true, (String[])null);
   }

   /**
    * Lights are updated before rendering so the redraw uses them.
    */
   public void handleEvent(EventWrapper evt) {
      ((MphDesktopWindow)this.getDesktop()).getMainGuiAxisView().updateLights();
      ((MphDesktopWindow)this.getDesktop()).getMainGuiAxisView().renderCanvas();
   }
}
