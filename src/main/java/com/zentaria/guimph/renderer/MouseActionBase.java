/*
 * Base for mouse-behavior actions that own a GUI handler, which is built at construction from the
 * given GUI action key and this action and is exposed to subclasses.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.widgets.CsIcon;

public abstract class MouseActionBase extends MouseBehaviorAction {
   private final IMouseActionGuiHandler guiHandler;

   public MouseActionBase( MouseActionKey guiActionKey, String actionKey,
         ActionType actionType, String propertyName, CsIcon icon,
         String toolTip, KeyboardAccelerator... accelerators ) {
      super(actionKey, actionType, propertyName, icon, toolTip, accelerators);
      this.guiHandler = new MouseActionGuiHandler(guiActionKey, this);
   }

   protected IMouseActionGuiHandler getGuiHandler() {
      return guiHandler;
   }

   /**
    * Clearing the selection only deselects this action.
    */
   public void clearSelection() {
      this.setSelected(false);
   }

}
