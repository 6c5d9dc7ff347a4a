/*
 * Provides a toggle action that turns box selection or box deselection on for a view by installing
 * a box-select mouse behavior through a MouseActionGuiHandler. When the behavior is installed, its
 * parameters come from the "inside" and "keep enabled" preferences. Later preference changes are
 * pushed into a behavior that is still installed. Events from the desktop window reset, disable or
 * retrigger the action, and the handler reports back through mouseBehaviorAborted,
 * mouseBehaviorCompleted and handleMouseActionData. The constructor registers the preference
 * listeners, initialize hooks the GUI events, and dispose removes the same listeners.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.renderer.MouseBehaviorAction;
import com.zentaria.guimph.renderer.PickedObjectSelector;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.interfaces.IMouseHandler;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;
import com.zentaria.renderer.server.mouse.MouseActionKey;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionAdapter;
import com.zentaria.widgets.actions.CsActionEvent;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Locale;

public class SelectBoxAction extends MouseBehaviorAction implements IMouseHandler {

  /**
   * Each DRAWSKETCH2D variant shares icons and description with its plain counterpart but differs
   * in behavior: it never sets the selection state's box-select mode, and handleMouseActionData
   * does not apply picks for it.
   */
  public enum Type {
    BOXSELECT("selectbox_2d.png", "selectbox_selected.png", "Select_box"),
    BOXSELECT_DRAWSKETCH2D("selectbox_2d.png", "selectbox_selected.png", "Select_box"),
    BOXDESELECT("deselectbox_2d.png", "deselectbox_selected.png", "Deselect_box"),
    BOXDESELECT_DRAWSKETCH2D("deselectbox_2d.png", "deselectbox_selected.png", "Deselect_box");

    private final String icon;
    private final String selectedIcon;
    private final String description;

    Type(String icon, String selectedIcon, String description) {
      this.icon = icon;
      this.selectedIcon = selectedIcon;
      this.description = description;
    }

    public String getDescription() {
      return description;
    }
    /**
     * A fixed English locale keeps the key independent of the default locale, for example
     * BOXDESELECT gives "boxdeselect". Both classes use this key to look actions up in the
     * CsActionManager.
     */
    public String getKey() {
      return name().toLowerCase(Locale.ENGLISH);
    }
    public String getIcon() {
      return icon;
    }
  }

  private final Type actionType;
  private final MainAxisView axisView;
  private final IMouseActionGuiHandler mouseActionHandler;
  private final CsActionManager actionManager;
  private final PreferenceChangeManager preferenceChangeManager;
  private final PreferenceListener preferenceListener;

  /**
   * Keeps track of prematurely aborted mouse behavior, and whether we should install mouse
   * behavior again if that happened.
   */
  private boolean reinstallPending;

  public SelectBoxAction(Type type, CsActionManager actionManager) {
    this(type, null, actionManager);
  }

  /**
   * axisView may be null, in which case the selection manager and canvas come from the window's
   * main axis.
   */
  public SelectBoxAction(Type type, MainAxisView axisView, CsActionManager actionManager) {
    super(
        type.getKey(),
        ActionType.TOGGLE,
        type.description,
        new CsIcon(type.icon),
        type.description);

    this.actionManager = actionManager;
    setAllowDoubleClick(true);
    actionType = type;
    mouseActionHandler = new MouseActionGuiHandler(new MouseActionKey(MouseBehaviorType.BoxSelect),
        this, this);
    this.axisView = axisView;

    preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();
    // Does nothing while no behavior is installed. A key ending in "keepenabled" maps "on" to
    // shouldStaySticky. Any other registered key is an "inside" key, where "off" sets
    // checkForIntersections to true, so a box that only touches an entity still counts.
    preferenceListener = (key, value) -> {
      if (!mouseActionHandler.isMouseBehaviorRemoved()) {
        MouseBehaviorParameterData prefsData = new MouseBehaviorParameterData();

        if (key.endsWith("keepenabled")) {
          prefsData.set("shouldStaySticky", "on".equals(value));
        } else {
          prefsData.set("checkForIntersections", "off".equals(value));
        }
        mouseActionHandler.modifyMouseBehavior(prefsData);
      }
    };

    // Only the select pair or the deselect pair of preference keys is watched, matching the type;
    // dispose removes exactly the same pair.
    switch (type) {
      case BOXSELECT:
      case BOXSELECT_DRAWSKETCH2D:
        preferenceChangeManager.addPreferenceListener(
            "graphics.selections.selectboxkeepenabled", preferenceListener);
        preferenceChangeManager.addPreferenceListener(
            "graphics.selections.selectboxinside", preferenceListener);
        break;
      case BOXDESELECT:
      case BOXDESELECT_DRAWSKETCH2D:
        preferenceChangeManager.addPreferenceListener(
            "graphics.selections.deselectboxkeepenabled", preferenceListener);
        preferenceChangeManager.addPreferenceListener(
            "graphics.selections.deselectboxinside", preferenceListener);
        break;
    }

    this.addActionListener(new CsActionAdapter() {
      @Override
      public void updateIcon(CsActionEvent e) {
        // The selected icon is shown only on the JAVADESKTOP client; on other clients the icon is
        // left unchanged while the action is selected.
        if (SelectBoxAction.this.isSelected()) {
          if ("JAVADESKTOP".equals(SystemUtil.getClientType())) {
            SelectBoxAction.this.setIcon(new CsIcon(type.selectedIcon));
          }
        } else {
          SelectBoxAction.this.setIcon(new CsIcon(type.icon));
        }
      }
    });
  }

  /**
   * True only for the two sketch variants; handleMouseActionData uses it to skip applying the
   * picked objects.
   */
  private boolean runWithProgressThread() {
    return actionType == Type.BOXSELECT_DRAWSKETCH2D
        || actionType == Type.BOXDESELECT_DRAWSKETCH2D;
  }

  /**
   * Starts unselected and enabled. The desktop must be an MphDesktopWindow, or the cast below
   * throws.
   */
  @Override
  public void initialize(DesktopWindow desktop) {
    setSelected(false);
    setEnabled(true);

    ((MphDesktopWindow) desktop).getGuiEventManager().addListener(event -> {
      switch (event.getType()) {
        case GUIVIEWCHANGED:
          // Leaving an active box behind when switching to the POST view is avoided by deselecting
          // first and then triggering the action with that state.
          if (event.getGuiView().equals(GuiInfo.GuiViewType.POST) && isSelected()) {
            setSelected(false);
            triggerAction();
          }
          updateSequenceState();
          break;
        case CURRENTGEOMCHANGED:
          if (isSelected()) {
            triggerActionAndUpdateSelect();
          }
          break;
        case CLEAREDITOBJECT:
        case HIDING_ENABLED:
        case SELECTION_PICKINGMODE:
        case DISABLE_MOUSE_SELECTION:
          updateSequenceState();
          break;
        // Disables the action without deselecting it.
        case ADDEDITOBJECT:
          setEnabled(false);
          break;
      }
    });
  }

  /**
   * The action is enabled only while mouse selection is enabled, and for the deselect variants
   * also while deselection is not disabled. If it becomes disabled while selected, it is
   * deselected and triggered. The same flag is then copied to the three matching settings actions,
   * which must be registered in the action manager under their keys.
   */
  public void updateSequenceState() {
    SelectionState2 selectionState = getSelectionManager().getSelectionState();
    boolean enabled = selectionState.isMouseSelectionEnabled();

    SelectBoxSettingsAction.Type[] childTypes = new SelectBoxSettingsAction.Type[] {
        SelectBoxSettingsAction.Type.BOXSELECTINSIDE,
        SelectBoxSettingsAction.Type.BOXSELECTINTERSECT,
        SelectBoxSettingsAction.Type.BOXSELECTKEEPENABLED,
    };

    switch (actionType) {
      case BOXDESELECT:
      case BOXDESELECT_DRAWSKETCH2D:
        childTypes = new SelectBoxSettingsAction.Type[] {
          SelectBoxSettingsAction.Type.BOXDESELECTINSIDE,
          SelectBoxSettingsAction.Type.BOXDESELECTINTERSECT,
          SelectBoxSettingsAction.Type.BOXDESELECTKEEPENABLED,
        };
        enabled &= !selectionState.isDeselectDisabled();
        break;
    }

    if (!enabled && isSelected()) {
      setSelected(false);
      triggerAction();
    }

    setEnabled(enabled);

    for (SelectBoxSettingsAction.Type type : childTypes) {
      CsAction action = actionManager.getAction(type.getKey());
      action.setEnabled(enabled);
    }
  }

  private SelectionManager getSelectionManager() {
    return getWindow()
        .getSelectionManager(axisView != null ? axisView.getTargetAxis() :
            getWindow().getMainAxisTargetAxis());
  }

  @Override
  public ICsOnScreenContext3d getCanvas3d() {
    if (axisView == null) {
      return super.getCanvas3d();
    }
    return axisView.getCanvas3d();
  }

  /**
   * Overrides superclass to handle double-click.  In double click state, box selection stays
   * enabled after use.
   */
  @Override
  public void doAction() {
    // A double click on an unselected action selects it without marking this as a user action,
    // restoring the previous flag afterwards. It also forces shouldStaySticky on a behavior that
    // is already installed, and returns without calling applyMouseBehavior.
    if (isDoubleClicked && !isSelected()) {
      // Select the action without treating it as a user action, and keep the box selection
      // enabled after use.
      boolean isUserAction = getIsUserAction();
      setIsUserAction(false);
      setSelected(true);
      setIsUserAction(isUserAction);

      MouseBehaviorParameterData prefsData = new MouseBehaviorParameterData();
      prefsData.set("shouldStaySticky", true);
      if (!mouseActionHandler.isMouseBehaviorRemoved()) {
        mouseActionHandler.modifyMouseBehavior(prefsData);
      }
      return;
    }

    applyMouseBehavior();
  }

  /**
   * Mirrors the selected state into the selection state, then installs or removes the behavior.
   * For example, with selectboxinside true, selectboxkeepenabled false and a single click,
   * BOXSELECT installs checkForIntersections=false, shouldStaySticky=false and select=true.
   */
  private void applyMouseBehavior() {
    getSelectionManager().getSelectionState().setBoxSelectionActive(isSelected());
    if (isSelected()) {
      MouseBehaviorParameterData prefsData = new MouseBehaviorParameterData();
      /* all select/deselect boxes should remember last box when using shift */
      prefsData.set("shouldUseShiftToRepeat", true);

      switch (actionType) {
        case BOXSELECT:
          prefsData.set("checkForIntersections",
              !Preferences.getInstance()
                  .getBooleanPreference("graphics.selections.selectboxinside"));
          prefsData.set("shouldStaySticky", isDoubleClicked
              || Preferences.getInstance()
                  .getBooleanPreference("graphics.selections.selectboxkeepenabled"));
          prefsData.set("select", true);
          getSelectionManager().getSelectionState().setBoxSelectMode(true);
          break;
        case BOXSELECT_DRAWSKETCH2D:
          prefsData.set("checkForIntersections",
              !Preferences.getInstance()
                  .getBooleanPreference("graphics.selections.selectboxinside"));
          // Unlike the other three cases, this one ignores isDoubleClicked for stickiness.
          prefsData.set("shouldStaySticky", Preferences.getInstance()
              .getBooleanPreference("graphics.selections.selectboxkeepenabled"));
          prefsData.set("select", true);
          break;
        case BOXDESELECT:
          prefsData.set("checkForIntersections",
              !Preferences.getInstance()
                  .getBooleanPreference("graphics.selections.deselectboxinside"));
          prefsData.set("shouldStaySticky", isDoubleClicked
              || Preferences.getInstance()
                  .getBooleanPreference("graphics.selections.deselectboxkeepenabled"));
          prefsData.set("select", false);
          getSelectionManager().getSelectionState().setBoxSelectMode(false);
          break;
        case BOXDESELECT_DRAWSKETCH2D:
          prefsData.set("checkForIntersections",
              !Preferences.getInstance()
                  .getBooleanPreference("graphics.selections.deselectboxinside"));
          prefsData.set("shouldStaySticky", isDoubleClicked
              || Preferences.getInstance()
                  .getBooleanPreference("graphics.selections.deselectboxkeepenabled"));
          prefsData.set("select", false);
          break;
      }
      mouseActionHandler.installMouseBehavior(prefsData);
    } else {
      // The removal is guarded because the behavior may already be gone.
      if (!mouseActionHandler.isMouseBehaviorRemoved()) {
        mouseActionHandler.removeMouseBehavior();
      }
    }
  }

  /**
   * Removes the current mouse behavior while keeping this action selected, so that the behavior
   * is installed again when its removal is reported as aborted.
   */
  public void reinstallMouseBehavior() {
    // Reinstalling relies on the selected state, because mouseBehaviorAborted rebuilds the
    // behavior through applyMouseBehavior, which installs only when selected.
    if (!isSelected()) {
      throw new IllegalStateException("Can only reinstall mouse behavior when action is selected.");
    }

    if (!mouseActionHandler.isMouseBehaviorRemoved()) {
      // The flag is set before the removal so the abort callback sees it; if no behavior is
      // installed, nothing changes and the flag stays false.
      reinstallPending = true;
      mouseActionHandler.removeMouseBehavior();
    }
  }

  @Override
  public UndoType getUndoType() {
    return UndoType.NONE;
  }

  @Override
  public void mouseBehaviorAborted() {
    try {
      // A pending reinstall rebuilds the behavior from the current preferences and selection
      // instead of deselecting.
      if (reinstallPending) {
        applyMouseBehavior();
      } else {
        setSelected(false);

        CsAction inverseAction = null;
        // Finds the opposite box action of the same variant.
        switch (actionType) {
          case BOXSELECT:
            inverseAction = actionManager.getAction(Type.BOXDESELECT.getKey());
            break;
          case BOXSELECT_DRAWSKETCH2D:
            inverseAction = actionManager.getAction(Type.BOXDESELECT_DRAWSKETCH2D.getKey());
            break;
          case BOXDESELECT:
            inverseAction = actionManager.getAction(Type.BOXSELECT.getKey());
            break;
          case BOXDESELECT_DRAWSKETCH2D:
            inverseAction = actionManager.getAction(Type.BOXSELECT_DRAWSKETCH2D.getKey());
            break;
        }
        // The shared box-selection flag is cleared only when the opposite box action is not
        // selected, so aborting this one does not switch off the other's active state.
        if (inverseAction != null && !inverseAction.isSelected()) {
          getSelectionManager().getSelectionState().setBoxSelectionActive(false);
        }
      }
    } finally {
      // Runs even when the branch above throws, so a stale reinstall request never outlives one
      // abort callback.
      reinstallPending = false;
    }
  }

  @Override
  public void mouseBehaviorCompleted() {
    // A finished box leaves the action unselected and box selection inactive.
    setSelected(false);
    getSelectionManager().getSelectionState().setBoxSelectionActive(false);
  }

  public void handleMouseActionData(MouseBehaviorData mouseBehaviorData) {
    // Picks are applied here only for the plain variants, against the target axis of this action's
    // canvas.
    if (!runWithProgressThread()) {
      PickedObjectSelector.applyPickSelection(mouseBehaviorData, getWindow(),
          getCanvas3d().getTargetAxis());
    }
  }

  @Override
  public void dispose() {
    super.dispose();

    switch (actionType) {
      case BOXSELECT:
      case BOXSELECT_DRAWSKETCH2D:
        preferenceChangeManager.removePreferenceListener(
            "graphics.selections.selectboxkeepenabled", preferenceListener);
        preferenceChangeManager.removePreferenceListener(
            "graphics.selections.selectboxinside", preferenceListener);
        break;
      case BOXDESELECT:
      case BOXDESELECT_DRAWSKETCH2D:
        preferenceChangeManager.removePreferenceListener(
            "graphics.selections.deselectboxkeepenabled", preferenceListener);
        preferenceChangeManager.removePreferenceListener("graphics.selections.deselectboxinside",
            preferenceListener);
        break;
    }
  }
}
