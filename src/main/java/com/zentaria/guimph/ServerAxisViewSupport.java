package com.zentaria.guimph;

import com.zentaria.guigraphics.renderer.AxisViewManager;

/**
 * Holds the axis view manager used for axis views that have no desktop window, as on a server.
 * All such views share one manager, created on first use.
 */
public final class ServerAxisViewSupport {

  private static AxisViewManager serverAxisViewManager;

  private ServerAxisViewSupport() {
  }

  public static synchronized AxisViewManager getServerAxisViewManager() {
    if (serverAxisViewManager == null) {
      serverAxisViewManager = new AxisViewManager();
    }
    return serverAxisViewManager;
  }
}
