/*
 * Opens either the progress view or the log view of the current window, depending on the Type the
 * instance was built with.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class ProgressLogViewAction extends MphBaseAction {
   private Type type;

   /**
    * The action tag is the lowercase enum name, such as open_log_view.
    */
   public ProgressLogViewAction(Type type) {
      super(type.lowerCaseName(), CsAction.ActionType.DEFAULT, type.text, new CsIcon(type.icon), null);
      this.type = type;
   }

   @Override
   protected void doAction() {
      switch(this.type) {
      case OPEN_PROGRESS_VIEW:
         this.getWindow().getViewManager().showView(this.getWindow().getProgressView());
         break;
      case OPEN_LOG_VIEW:
         // The log view is shown only when the window has one, while the progress view is shown
         // without a check.
         if (this.getWindow().getLogView() != null) {
            this.getWindow().getViewManager().showView(this.getWindow().getLogView());
         }
      }

   }

   /**
    * The action takes no part in undo, and updateSavedState does nothing.
    */
   @Override
   public UndoType getUndoType() {
      return UndoType.IGNORE;
   }

   @Override
   public void updateSavedState() {
   }

   /**
    * Each variant carries the text and the icon file name for its action.
    */
   public static enum Type {
      OPEN_PROGRESS_VIEW("Progress", "window_progress.png"),
      OPEN_LOG_VIEW("Log", "log.png");

      private String text;
      private String icon;

      private Type(String text, String icon) {
         this.text = text;
         this.icon = icon;
      }

      public String lowerCaseName() {
         return this.toString().toLowerCase(Locale.ENGLISH);
      }
   }
}
