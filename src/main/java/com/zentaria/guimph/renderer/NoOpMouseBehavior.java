/*
 * A window mouse handler that ignores every mouse action it receives.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guimph.selection2.WindowMouseHandler;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public class NoOpMouseBehavior extends WindowMouseHandler {
   public NoOpMouseBehavior() {
   }

   public void handleMouseActionData( MouseBehaviorData rendererAction ) {
   }
}
