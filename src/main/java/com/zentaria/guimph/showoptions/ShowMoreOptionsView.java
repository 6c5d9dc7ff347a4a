/*
 * Provides the OK/Cancel dialog that edits the show-more-options flags through a preferences
 * property set. Before it initializes, each ShowMoreOptionsType's boolean preference is copied
 * into the property set, and the options panel is reset before each showing. On apply, every flag
 * is written back to the preferences, which are then saved once.
 */
package com.zentaria.guimph.showoptions;

import com.zentaria.gui.views.ApplyOperation;
import com.zentaria.gui.views.DialogViewInfo;
import com.zentaria.model.edit.util.ShowMoreOptionsType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.widgets.CsButtonPanel;

public class ShowMoreOptionsView extends DialogViewInfo implements ApplyOperation {
   public static String ID = "show_more_options_view";
   /**
    * Taken from the local preferences. It is the shared state between the panel widgets and the
    * load and apply steps.
    */
   private final PropSet propSet = Preferences.getLocalPreferences().getPreferencePropSet();
   private final ShowMoreOptionsPanel optionsPanel;

   public ShowMoreOptionsView() {
      super(ID, "Show_more_options", CsButtonPanel.OkCancelType.OK_CANCEL);
      this.optionsPanel = new ShowMoreOptionsPanel(this.propSet, false);
   }

   protected void doPreInit() {
      this.loadPreferences();
   }

   @Override
   public void preShow() {
      super.preShow();
      // The reset runs after the superclass pre-show step, so the panel is refreshed on every
      // showing.
      this.optionsPanel.resetPanel();
   }

   private void loadPreferences() {
      Preferences pref = Preferences.getInstance();
      ShowMoreOptionsType[] types;
      int length = (types = ShowMoreOptionsType.values()).length;

      for(int i = 0; i < length; ++i) {
         ShowMoreOptionsType type = types[i];
         // Each type's preference key names both the stored preference and the matching property
         // in the set.
         this.propSet.getFromAllProperty(type.getPreference()).set(pref.getBooleanPreference(type.getPreference()));
      }

   }

   protected void fillPanel(PropPanel panel) {
      panel.add(this.optionsPanel.createPanel(), 0, 0);
   }

   @Override
   public void apply() {
      Preferences pref = Preferences.getInstance();
      ShowMoreOptionsType[] types;
      int length = (types = ShowMoreOptionsType.values()).length;

      for(int i = 0; i < length; ++i) {
         ShowMoreOptionsType type = types[i];
         // Every type is written, including ones the user left unchanged. savePreferences then
         // runs once after the loop, not once per flag.
         pref.setBooleanPreference(type.getPreference(), this.propSet.getFromAllProperty(type.getPreference()).getBoolean());
      }

      pref.savePreferences();
   }
}
