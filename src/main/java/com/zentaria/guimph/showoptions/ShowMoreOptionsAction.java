/*
 * Opens the show-more-options dialog as a menu action. It reuses the view already registered with
 * the window's view manager, or creates one, then shows it without blocking and records nothing
 * for undo.
 */
package com.zentaria.guimph.showoptions;

import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.actions.MphBaseAction;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class ShowMoreOptionsAction extends MphBaseAction {
   public static String ID = "show_more_options";

   public ShowMoreOptionsAction() {
      super(ID, "Show_more_options...", new CsIcon("show_settings.png"));
   }

   @Override
   protected void doAction() {
      ViewManager viewMgr = this.getWindow().getViewManager();
      ShowMoreOptionsView dialog = (ShowMoreOptionsView)viewMgr.getView(ShowMoreOptionsView.ID);
      if(dialog == null) {
         dialog = new ShowMoreOptionsView();
      }

      // The view is registered as its own apply operation, so its apply() stores the chosen
      // options.
      dialog.addApplyOperation(dialog);
      viewMgr.showDialogAsync(dialog);
   }

   @Override
   public void updateSavedState() {
   }

   @Override
   public UndoType getUndoType() {
      return UndoType.NONE;
   }
}
