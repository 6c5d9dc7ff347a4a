/*
 * Preferences actions keyed by Type. The only constant opens the graphics toolbars "set all"
 * dialog, which is looked up by ID in the window's view manager and shown asynchronously.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.views.GraphicsToolbarsSetAllDialog;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

import java.util.Locale;

public class PrefsCustomAction extends MphBaseAction {
   /**
    * Package-private and not final; doAction switches on it.
    */
   PrefsCustomAction.Type type;

   public PrefsCustomAction(PrefsCustomAction.Type type) {
      super(type.getPrefsName(), type.getText(), type.getIcon() != null?new CsIcon(type.getIcon()):null);
      this.type = type;
   }

   @Override
   protected void doAction() {
      switch(this.type) {
      case GRAPHICS_TOOLBARS_SET_ALL:
         ViewManager viewManager = this.getWindow().getViewManager();
         AbstractView view = viewManager.getView(GraphicsToolbarsSetAllDialog.ID);
         // Throws IllegalArgumentException if the dialog is not registered, so nothing is shown.
         if(view == null) {
            throw new IllegalArgumentException("Could not find graphics toolbar dialog");
         }

         viewManager.showDialogAsync(view);
         break;
      default:
      }
   }

   @Override
   public UndoType getUndoType() {
      return UndoType.NONE;
   }

   public static enum Type {
      GRAPHICS_TOOLBARS_SET_ALL("Set_all[toolbar_groups]...", (String)null);

      private String text;
      private String icon;

      private Type(String text, String icon) {
         this.text = text;
         this.icon = icon;
      }

      /**
       * For example, GRAPHICS_TOOLBARS_SET_ALL gives "prefs_graphics_toolbars_set_all".
       */
      public String getPrefsName() {
         return "prefs_" + this.name().toLowerCase(Locale.ENGLISH);
      }

      public String getText() {
         return this.text;
      }

      public String getIcon() {
         return this.icon;
      }
   }
}
