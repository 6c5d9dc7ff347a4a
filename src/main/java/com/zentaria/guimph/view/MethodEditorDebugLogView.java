/*
 * Presents a log part as the method editor's debug log view. Showing the view marks the log part
 * initialized, selects the toggle action and then flushes the log. Disposing unselects the toggle
 * and marks the log part uninitialized again.
 */
package com.zentaria.guimph.view;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.progress.LogView;
import com.zentaria.guimph.progress.ProgressLogView;

public class MethodEditorDebugLogView extends LogView {
   public static final String ID = "MethodEditorDebugLogView";
   public static final String toggleActionTag = "toggle_debug_log";

   public MethodEditorDebugLogView(MphDesktopWindow desktop, ProgressLogView logPart) {
      super(desktop, logPart, "MethodEditorDebugLogView", "Debug_log", "app_debug_log.png");
   }

   @Override
   public String getContainerTag() {
      return "MethodEditorDebugLogView";
   }

   @Override
   public void preShow() {
      super.preShow();
      this.getLogPart().setInitialized(true);
      this.updateToggleAction(true);
      this.getLogPart().flushLog();
   }

   @Override
   public void dispose() {
      super.dispose();
      this.updateToggleAction(false);
      this.getLogPart().setInitialized(false);
   }

   private void updateToggleAction(boolean selected) {
      // The action is changed only when the desktop's action manager has it, so the view works on
      // desktops without this toggle.
      if(this.getDesktop().getActionManager().hasAction("toggle_debug_log")) {
         this.getDesktop().getActionManager().getAction("toggle_debug_log").setSelected(selected);
      }

   }
}
