/*
 * Provides menu actions that store box-select settings as preferences: whether an entity must lie
 * inside the box or only intersect it, and whether the box stays enabled after use, each for both
 * selection and deselection. Each action's selected state mirrors its preference through a
 * listener. Performing the action writes the preference and, depending on the case, triggers the
 * matching SelectBoxAction. The sketch variant of that action is chosen when the target view is
 * DRAWSKETCH.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Locale;

public class SelectBoxSettingsAction extends MphBaseAction {
  /**
   * Each entry ties a preference key to the value that means "selected". INSIDE and INTERSECT
   * share one key with "on" and "off", so for any stored value at most one of the pair is
   * selected.
   */
  public enum Type {
    BOXSELECTINTERSECT(
        "selectbox_intersect.png", "Entity_intersects",
        "graphics.selections.selectboxinside", "off", ActionType.RADIO),
    BOXSELECTINSIDE(
        "selectbox_inside.png", "Entity_inside",
        "graphics.selections.selectboxinside", "on", ActionType.RADIO),
    BOXSELECTKEEPENABLED(
        null, "Keep_enabled_after_use",
        "graphics.selections.selectboxkeepenabled", "on", ActionType.TOGGLE),
    BOXDESELECTINTERSECT(
        "deselectbox_intersect.png", "Entity_intersects",
        "graphics.selections.deselectboxinside", "off", ActionType.RADIO),
    BOXDESELECTINSIDE(
        "deselectbox_inside.png", "Entity_inside",
        "graphics.selections.deselectboxinside", "on", ActionType.RADIO),
    BOXDESELECTKEEPENABLED(
        null, "Keep_enabled_after_use",
        "graphics.selections.deselectboxkeepenabled", "on", ActionType.TOGGLE);

    private final String icon;
    private final String description;
    private final String prefs;
    private final String prefsValue;
    private final ActionType actionType;

    Type(String iconFile, String description, String prefs, String prefsValue, ActionType actionType) {
      this.icon = iconFile;
      this.description = description;
      this.prefs = prefs;
      this.prefsValue = prefsValue;
      this.actionType = actionType;
    }

    public String getKey() {
        return name().toLowerCase(Locale.ENGLISH);
    }
  }

  private final Type type;
  private final PreferenceChangeManager preferenceManager;
  private final PreferenceListener preferenceListener;
  private final CsActionManager actionManager;
  private final MainAxisView axisView;

  public SelectBoxSettingsAction(final Type type, final CsActionManager actionManager) {
    this(type, actionManager, null);
  }

  /**
   * The selection is synced from the stored preference before the listener is added, and the
   * listener selects this action whenever the new value equals prefsValue.
   */
  public SelectBoxSettingsAction(Type type, CsActionManager actionManager, MainAxisView axisView) {
    super(type.getKey(), type.actionType, type.description,
        type.icon != null ? new CsIcon(type.icon) : null, type.description);
    this.type = type;
    this.actionManager = actionManager;
    this.axisView = axisView;
    updateSequenceState();

    preferenceManager = Preferences.getInstance().getPreferenceChangeManager();
    preferenceListener = (key, value) -> this.setSelected(type.prefsValue.equals(value));
    preferenceManager.addPreferenceListener(type.prefs, preferenceListener);
  }

  public void updateSequenceState() {
    // For example, a stored selectboxinside of "on" selects BOXSELECTINSIDE and unselects
    // BOXSELECTINTERSECT.
    this.setSelected(type.prefsValue.equals(Preferences.getInstance().getPreference(type.prefs)));
  }

  @Override
  protected void doAction() {
    // The target axis is chosen the same way as in SelectBoxAction, falling back to the main axis
    // when no view was given.
    GuiModelInfo guiModelInfo =
        getWindow().getGuiModelInfo(
            axisView != null ? axisView.getTargetAxis() : getWindow().getMainAxisTargetAxis());
    switch (type) {
      case BOXSELECTINTERSECT:
      case BOXSELECTINSIDE:
        Preferences.getInstance().setPreference(type.prefs, type.prefsValue);
        CsAction actionA = actionManager.getAction(
            (guiModelInfo.getGuiViewType() == GuiInfo.GuiViewType.DRAWSKETCH) ?
                SelectBoxAction.Type.BOXSELECT_DRAWSKETCH2D.getKey() : SelectBoxAction.Type.BOXSELECT.getKey());
        // After storing the mode, the select box is started only if it is not already active.
        if (!actionA.isSelected()) {
          actionA.triggerActionAndUpdateSelect();
        }
        break;
      case BOXDESELECTINTERSECT:
      case BOXDESELECTINSIDE:
        Preferences.getInstance().setPreference(type.prefs, type.prefsValue);
        CsAction actionB = actionManager.getAction(
            (guiModelInfo.getGuiViewType() == GuiInfo.GuiViewType.DRAWSKETCH) ?
                SelectBoxAction.Type.BOXDESELECT_DRAWSKETCH2D.getKey() : SelectBoxAction.Type.BOXDESELECT.getKey());
        if (!actionB.isSelected()) {
          actionB.triggerActionAndUpdateSelect();
        }
        break;
      case BOXSELECTKEEPENABLED:
        // The boolean preference is flipped, and the box action is triggered when its selected
        // state equals the old value. For example, old value false with the box unselected
        // triggers it, while old value false with the box selected does not.
        boolean pref = Preferences.getInstance()
            .getBooleanPreference(type.prefs);
        Preferences.getInstance().setBooleanPreference(type.prefs, !pref);
        CsAction actionC = actionManager.getAction(
            (guiModelInfo.getGuiViewType() == GuiInfo.GuiViewType.DRAWSKETCH) ?
                SelectBoxAction.Type.BOXSELECT_DRAWSKETCH2D.getKey() : SelectBoxAction.Type.BOXSELECT.getKey());
        if (actionC.isSelected() == pref) {
          actionC.triggerActionAndUpdateSelect();
        }
        break;
      case BOXDESELECTKEEPENABLED:
        pref = Preferences.getInstance().getBooleanPreference(type.prefs);
        Preferences.getInstance().setBooleanPreference(type.prefs, !pref);
        CsAction actionD = actionManager.getAction(
            (guiModelInfo.getGuiViewType() == GuiInfo.GuiViewType.DRAWSKETCH) ?
                SelectBoxAction.Type.BOXDESELECT_DRAWSKETCH2D.getKey() : SelectBoxAction.Type.BOXDESELECT.getKey());
        if (actionD.isSelected() == pref) {
          actionD.triggerActionAndUpdateSelect();
        }
        break;
    }
  }

  @Override
  public UndoType getUndoType() {
    return UndoType.NONE;
  }

  @Override
  public void dispose() {
    super.dispose();
    // Removes the single listener registered in the constructor.
    preferenceManager.removePreferenceListener(type.prefs, preferenceListener);
  }
}
