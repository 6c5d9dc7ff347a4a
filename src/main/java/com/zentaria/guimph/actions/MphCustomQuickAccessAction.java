/*
 * Builds toggleable quick access actions, one per Type constant, whose selected state mirrors
 * whether the original action's tag is stored in the string-array preference under
 * QUICK_ACCESS_PREF_KEY. Each Type carries the original tag, display text, icon file name and a
 * flag saying whether it belongs in a menu, mostly copied from other action types. The action
 * registers under a derived custom tag, while getActionTag reports the original tag. Selecting
 * appends that tag to the preference array, deselecting removes it, and both save the preferences
 * right away.
 */
package com.zentaria.guimph.actions;

import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsIcon;

import java.util.HashMap;
import java.util.Locale;

/**
 * Represents a user-configurable quick access action.
 */
public class MphCustomQuickAccessAction extends QuickAccessAction {

   /**
    * Preference key holding the tags of the custom quick access items.
    */
   public static final String QUICK_ACCESS_PREF_KEY = "general.custom.quickaccessitems";

   /**
    * Type represents all of the possible configurable quick access commands.  The tag is used to construct
    * the name used to specify the action.  The text and icon are mostly taken from the original action
    * definition.
    */
   public enum Type {
      /**
       * Constants that reuse another action type read its name, text and icon during this enum's
       * initialization, which initializes that type first; the other constants give literal
       * values.
       */
      BLANK_MODEL(FileAction.Type.BLANK_MODEL.getActionName(), FileAction.Type.BLANK_MODEL.getText(), FileAction.Type.BLANK_MODEL.getIcon(), false),
      NEW(FileAction.Type.NEW.getActionName(), FileAction.Type.NEW.getText(), FileAction.Type.NEW.getIcon(), true),
      USEAPPLICATION("run_application", "Run_application", "use_app_mph.png", true),
      OPEN(FileAction.Type.OPEN.getActionName(), FileAction.Type.OPEN.getText(), FileAction.Type.OPEN.getIcon(), true),
      RECENTFILE("quickaccess_recent_file", "Recent_file", "recentfile0.png", false),
      OPENAPPLIB(FileAction.Type.OPENAPPLIB.getActionName(), FileAction.Type.OPENAPPLIB.getText(), FileAction.Type.OPENAPPLIB.getIcon(), false),
      SAVE(FileAction.Type.SAVE.getActionName(), FileAction.Type.SAVE.getText(), FileAction.Type.SAVE.getIcon(), true),
      SAVEAS(FileAction.Type.SAVEAS.getActionName(), FileAction.Type.SAVEAS.getText(), FileAction.Type.SAVEAS.getIcon(), true),
      REVERT(FileAction.Type.REVERT.getActionName(), FileAction.Type.REVERT.getText(), FileAction.Type.REVERT.getIcon(), false),
      RESETDESKTOP("reset_layout", "Reset_desktop", "reset_desktop.png", false),
      RESETHISTORY(FileAction.Type.RESETHISTORY.getActionName(), FileAction.Type.RESETHISTORY.getText(), FileAction.Type.RESETHISTORY.getIcon(), false),
      CONNECTTOTOMCATSERVER(FileAction.Type.CONNECTTOTOMCATSERVER.getActionName(), FileAction.Type.CONNECTTOTOMCATSERVER.getText(), FileAction.Type.CONNECTTOTOMCATSERVER.getIcon(), false),
      DISCONNECTFROMTOMCATSERVER(FileAction.Type.DISCONNECTFROMTOMCATSERVER.getActionName(), FileAction.Type.DISCONNECTFROMTOMCATSERVER.getText(), FileAction.Type.DISCONNECTFROMTOMCATSERVER.getIcon(), false),
      IMPORTMODEL(FileAction.Type.IMPORTMODEL.getActionName(), FileAction.Type.IMPORTMODEL.getText(), FileAction.Type.IMPORTMODEL.getIcon(), false),
      REMOVEMODELS(FileAction.Type.REMOVEMODELS.getActionName(), FileAction.Type.REMOVEMODELS.getText(), FileAction.Type.REMOVEMODELS.getIcon(), false),
      TESTAPPLICATION("application_run_application", "Test_application", "app_run_application.png", true),
      LICENSES("show_licenses_view", "Licensed_and_used_products", "zentaria_licenses.png", false),
      PREFERENCES("preferences", "Preferences", "zentaria_preferences.png", false),
      UNDO(EditAction.Type.UNDO.getKey(), EditAction.Type.UNDO.getText(), EditAction.Type.UNDO.getIcon(), true),
      REDO(EditAction.Type.REDO.getKey(), EditAction.Type.REDO.getText(), EditAction.Type.REDO.getIcon(), true),
      CUT("cut_entity", "Cut", "cut.png", true),
      COPY(DuplicateAction.Type.COPY.getTag(), DuplicateAction.Type.COPY.getText(), EditAction.Type.COPY.getIcon(), true),
      PASTE(DuplicateAction.Type.PASTE.getTag(), DuplicateAction.Type.PASTE.getText(), DuplicateAction.Type.PASTE.getIcon(), true),
      DUPLICATE(DuplicateAction.Type.DUPLICATE.getTag(), DuplicateAction.Type.DUPLICATE.getText(), DuplicateAction.Type.DUPLICATE.getIcon(), true),
      DELETE(ModelEntityAction.Type.DELETE.getTag(), ModelEntityAction.Type.DELETE.getText(), ModelEntityAction.Type.DELETE.getIcon(), true),
      SELECTALL(EditAction.Type.SELECTALL.getKey(), EditAction.Type.SELECTALL.getText(), EditAction.Type.SELECTALL.getIcon(), true),
      DESELECTALL(EditAction.Type.DESELECTALL.getKey(), EditAction.Type.DESELECTALL.getText(), EditAction.Type.DESELECTALL.getIcon(), true),
      GROUP(GroupNodesAction.Type.NEUTRAL.getActionName(), GroupNodesAction.Type.NEUTRAL.getActionLabel(), GroupNodesAction.Type.NEUTRAL.getIconName(), false),
      UNGROUP(UngroupNodesAction.Type.NEUTRAL.getActionName(), UngroupNodesAction.Type.NEUTRAL.getTitle(), UngroupNodesAction.Type.NEUTRAL.getIcon(), false),
      FIND("find", "Find", "model_search.png", true),
      MEASURE("geommeasureaction", "Measure", "geom_measurements.png", false);

      private String origActionTag;
      private String text;
      private String icon;
      private boolean includeInMenu = false;

      Type(final String origActionTag, String text, final String icon, final boolean includeInMenu) {
         this.origActionTag = origActionTag;

         // Drop a trailing ellipsis from the original action text.
         if (text.endsWith("...")) {
            // For example, a ten-character text Save As... keeps its first seven characters, Save
            // As.
            text = text.substring(0, text.length() - 3);
         }

         this.text = text;
         this.icon = icon;
         this.includeInMenu = includeInMenu;

         // Registers each constant under its original tag in the outer class's map; a later
         // constant with the same tag would replace the earlier entry.
         typesByTag.put(origActionTag, this);
      }

      /**
       * Built from the constant name, so SAVEAS yields quick_custom_saveas. Locale.ENGLISH keeps
       * the lowercasing independent of the default locale, such as the Turkish dotted and dotless
       * i.
       */
      public String getCustomTag() {
         return ("quick_custom_" + this.toString().toLowerCase(Locale.ENGLISH));
      }

      public String getText() {
         return text;
      }

      public String getIcon() {
         return icon;
      }

      public String getOrigActionTag() {
         return origActionTag;
      }

      public boolean isIncludeInMenu() {
         return includeInMenu;
      }

      /**
       * Reads the preference array on every call, so the answer reflects changes made by
       * applySelected and removeSelected.
       */
      public boolean isInPreferences() {
         return (ActionUtils.contains(Preferences.getInstance().getStringArrayPreference(QUICK_ACCESS_PREF_KEY), origActionTag));
      }
   }

   private static HashMap<String, Type> typesByTag = new HashMap<String, Type>();

   /**
    * Fixed at construction; every instance method below delegates to it.
    */
   private Type type;

   public MphCustomQuickAccessAction(final Type type) {
      // Registered under the custom tag, which keeps the action distinct from the original tag it
      // reports through getActionTag.
      super(type.getCustomTag(), type.text, new CsIcon(type.getIcon()));
      this.type = type;

      // Set whether the action should appear 'on'.  Basically we look to see if the action's original tag
      // exists in the list of preferred quick access items.
      setSelected(this.type.isInPreferences());
   }

   /**
    * Reports the original action's tag, which is the value stored in, and matched against, the
    * preference array.
    */
   @Override
   public String getActionTag() {
      return this.type.getOrigActionTag();
   }

   @Override
   public boolean isInQuickAccess() {
      return this.type.isInPreferences();
   }

   public boolean isIncludeInMenu() {
      return this.type.isIncludeInMenu();
   }

   @Override
   protected void applySelected() {
      // Append the original action tag to the preferences array.
      final String[] prefs = Preferences.getInstance().getStringArrayPreference(QUICK_ACCESS_PREF_KEY);
      // Copies into an array one element longer and puts the tag last; for example, a stored array
      // of two tags becomes three, with this tag at index 2.
      final String[] newPrefs = new String[prefs.length + 1];

      System.arraycopy(prefs, 0, newPrefs, 0, prefs.length);
      newPrefs[newPrefs.length - 1] = this.type.getOrigActionTag();
      Preferences.getInstance().setPreference(QUICK_ACCESS_PREF_KEY, newPrefs);

      // Save the preferences so that the change is permanent.
      Preferences.getInstance().savePreferences();
   }

   @Override
   protected void removeSelected() {
      // Remove the original action tag from the preferences array.
      final String[] selArray = Preferences.getInstance().getStringArrayPreference(QUICK_ACCESS_PREF_KEY);
      // The result of removing this type's original tag replaces the stored array.
      final String[] newPrefs = (String[]) ActionUtils.removeAll(selArray, new String[] {this.type.getOrigActionTag()});

      Preferences.getInstance().setPreference(QUICK_ACCESS_PREF_KEY, newPrefs);

      // Save the preferences so that the change is permanent.
      Preferences.getInstance().savePreferences();
   }

}
