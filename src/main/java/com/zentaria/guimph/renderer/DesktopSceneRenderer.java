/*
 * Renders the scene for one axis view of the desktop window, giving the base renderer a
 * selection-aware scene definition and a plain sketch definition. The window is taken from the
 * container panel at construction and reused to handle render data events. Only window-locked
 * events for an axis that the window manager holds produce a log message.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guigraphics.GraphicsSettings;
import com.zentaria.guigraphics.renderer.DrawSceneDefinition;
import com.zentaria.guigraphics.renderer.DrawSketchSceneDefinition;
import com.zentaria.guigraphics.renderer.SceneRenderer;
import com.zentaria.guigraphics.views.AxisViewPlaceholder;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

public class DesktopSceneRenderer extends SceneRenderer {
   private final MphDesktopWindow window;

   public DesktopSceneRenderer( AxisViewPlaceholder containerPanel, GraphicsSettings settings, ICsOnScreenContext3d canvas3d ) {
      super(containerPanel, settings, canvas3d);
      // The cast expects the panel's desktop to be an MphDesktopWindow; any other desktop fails
      // here with a ClassCastException.
      window = (MphDesktopWindow) containerPanel.getDesktop();
   }

   protected DrawSceneDefinition createSceneDefinition() {
      return new SelectionSceneDefinition(window, this);
   }

   protected DrawSketchSceneDefinition createSketchSceneDefinition() {
      return new DrawSketchSceneDefinition(this);
   }
   
   protected void handleRenderDataEvent( RenderDataEvent event ) {
      if( event.getEventType() == RenderDataEvent.EventType.WINDOW_LOCKED
            && window.getGraphicsWindowManager().hasWindow(event.getTargetAxis()) ) {
         String description = window.getGraphicsWindowManager().getWindowWithTargetAxis(getTargetAxis()).getDescription();
         window.appendLogMessage("Window_X_is_locked#" + description);
      }
   }
}
