/*
 * Closes the current window's full-window mode through its perspective manager. The single Type,
 * CLOSEFULLWINDOW, supplies the label key and icon, and binds the ESC key.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class FullWindowAction extends MphBaseAction {
   public static enum Type {
      /**
       * The accelerator pairs "ESC" with the string "fullwindow", and the constructor hands it to
       * the base action along with the text and icon.
       */
      CLOSEFULLWINDOW("Cancel", "close.png", new CsAction.KeyboardAccelerator[]{new CsAction.KeyboardAccelerator("ESC", "fullwindow")});

      private String text;
      private String icon;
      private CsAction.KeyboardAccelerator[] keyboardAccelerators;

      private Type(String text, String icon, CsAction.KeyboardAccelerator... keyboardAccelerators) {
         this.text = text;
         this.icon = icon;
         this.keyboardAccelerators = keyboardAccelerators;
      }

      public String getName() {
         return this.toString().toLowerCase(Locale.ENGLISH);
      }
   }

   private FullWindowAction.Type type;

   public FullWindowAction(FullWindowAction.Type type) {
      // The action type is fixed to NORMAL here because Type carries none, and the text key is
      // passed both as label and as the fifth argument.
      super(type.getName(), CsAction.ActionType.NORMAL, type.text, type.icon == null?null:new CsIcon(type.icon), type.text, type.keyboardAccelerators);
      this.type = type;
   }

   @Override
   protected void doAction() {
      switch(this.type) {
      case CLOSEFULLWINDOW:
         this.closeFullWindow();
      default:
      }
   }

   private void closeFullWindow() {
      // The same window is both the source of the perspective manager and the argument, so the
      // full window closed is the one returned by getWindow.
      this.getWindow().getPerspectiveManager().closeFullWindow(this.getWindow());
   }

   @Override
   public UndoType getUndoType() {
      return UndoType.NONE;
   }
}
