/*
 * Four menu actions move the quick access toolbar above or below the ribbon by writing one boolean
 * preference. At any time only the two actions that would change the current position are visible.
 * Each instance registers as a listener on that preference in its constructor and must be disposed
 * to unregister. Both a click and an outside preference change rerun the same visibility pass over
 * all four actions.
 */
package com.zentaria.guimph.actions;

import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class QuickAccessPositionAction extends MphBaseAction implements PreferenceListener {
  private static final String QUICK_ACCESS_ABOVE_PREFERENCE = "general.custom.quickaccessabove";
  private final PreferenceChangeManager preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();

  private Type type;

  /**
   * An "above" action is shown only when the preference is false, meaning the toolbar is currently
   * below; a "below" action is shown only when it is true.
   */
  public QuickAccessPositionAction(Type type) {
    super(type.getTag(), type.text, null);
    this.type = type;
    boolean above = Preferences.getInstance().getBooleanPreference("general.custom.quickaccessabove");
    if (this.type.above) {
      this.setVisible(!above);
    } else {
      setVisible(above);
    }

    this.preferenceChangeManager.addListener("general.custom.quickaccessabove", this);
  }

  @Override
  public void dispose() {
    this.preferenceChangeManager.removeListener("general.custom.quickaccessabove", this);
  }

  @Override
  protected void doAction() {
    switch(this.type) {
      case QUICK_ACCESS_ABOVE:
      case QUICK_ACCESS_ABOVE_LONG:
        // The preference is saved before visibility is refreshed, and the refresh reads the new
        // value back from the preferences.
        Preferences.getInstance().setPreference("general.custom.quickaccessabove", BooleanProp.OnOff.ON.toString());
        Preferences.getInstance().savePreferences();
        this.updateVisibility();
        break;
      case QUICK_ACCESS_BELOW:
      case QUICK_ACCESS_BELOW_LONG:
        Preferences.getInstance().setPreference("general.custom.quickaccessabove", BooleanProp.OnOff.OFF.toString());
        Preferences.getInstance().savePreferences();
        this.updateVisibility();
        break;
      default:
        break;
    }
  }

  @Override
  public UndoType getUndoType() {
    return UndoType.NONE;
  }

  @Override
  public void updateSavedState() {
  }

  /**
   * Ignores the preference name and value it receives and re-reads the stored preference instead.
   */
  @Override
  public void preferenceChanged(String preference, String value) {
    this.updateVisibility();
  }

  /**
   * Looks up all four actions in the window's action manager by their tags, so all of them must be
   * registered there; for example, a value of true hides both "above" actions and shows both
   * "below" actions.
   */
  private void updateVisibility() {
    boolean val = Preferences.getInstance().getBooleanPreference("general.custom.quickaccessabove");
    Type[] types;
    int length = (types = Type.values()).length;

    for (int i = 0; i < length; ++i) {
      Type qat = types[i];
      if (qat.above) {
        this.getWindow().getActionManager().getAction(new CsActionInfo(qat.getTag())).setVisible(!val);
      } else {
        this.getWindow().getActionManager().getAction(new CsActionInfo(qat.getTag())).setVisible(val);
      }
    }
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.TEXT_ONLY;
  }

  /**
   * The flag decides which preference value shows each action; the constructor's item argument
   * becomes the text and qat becomes the tag.
   */
  public static enum Type {
    QUICK_ACCESS_ABOVE("Show_above_the_Ribbon", "quick_access_above", true),
    QUICK_ACCESS_ABOVE_LONG("Show_quick_access_toolbar_above_the_Ribbon", "quick_access_above_long", true),
    QUICK_ACCESS_BELOW("Show_below_the_Ribbon", "quick_access_below", false),
    QUICK_ACCESS_BELOW_LONG("Show_quick_access_toolbar_below_the_Ribbon", "quick_access_below_long", false);

    private String text;
    private String tag;
    private boolean above;

    private Type(String item, String qat, boolean above) {
      this.text = item;
      this.tag = qat;
      this.above = above;
    }

    public String getTag() {
      return this.tag;
    }
  }
}
