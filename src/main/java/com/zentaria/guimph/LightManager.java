package com.zentaria.guimph;

import com.zentaria.guimph.views.MainAxisView;
import com.zentaria.widgets.CsCanvas3d;

/**
 * The light setup of a main axis view: it belongs to the view and to the canvas whose scene the
 * lights shine on.
 */
public class LightManager {

  private final MainAxisView axisView;
  private final CsCanvas3d canvas;

  public LightManager(MainAxisView axisView, CsCanvas3d canvas) {
    this.axisView = axisView;
    this.canvas = canvas;
  }
}
