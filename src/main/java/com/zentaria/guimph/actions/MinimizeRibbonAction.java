/*
 * Mirrors a boolean preference as the selected state of a toggle action and writes the state back
 * when the action runs. The constructor reads the preference and then registers this action as a
 * listener for that key. preferenceChanged re-syncs the selection, doAction stores and saves the
 * current selection, and dispose unregisters the listener.
 */
package com.zentaria.guimph.actions;

import com.zentaria.nativeutil.preferences.PreferenceChangeManager;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.preferences.PreferenceListener;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class MinimizeRibbonAction extends MphBaseAction implements PreferenceListener{
  //Unique identifier for this action.
  public static final String MINIMIZE_RIBBON_TAG = "minimize_ribbon";
  private static final String MINIMIZE_RIBBON_PREFERENCE = "general.custom.minimizeribbon";
  /**
   * The manager is fetched once, so dispose removes the listener from the same instance it was
   * added to.
   */
  private final PreferenceChangeManager preferenceChangeManager = Preferences.getInstance().getPreferenceChangeManager();
  
  //Constructor
  public MinimizeRibbonAction(){
    super(MINIMIZE_RIBBON_TAG, "Minimize_the_Ribbon", null);
    setActionType(CsAction.ActionType.b);
    // The initial selection comes from the stored preference before the listener is registered.
    setSelected(Preferences.getInstance().getBooleanPreference(MINIMIZE_RIBBON_PREFERENCE));
    this.preferenceChangeManager.addListener(MINIMIZE_RIBBON_PREFERENCE, this);
  }
  
  /**
   * Release resources and listeners
   * 
   */
  @Override
  public void dispose()
  {
    this.preferenceChangeManager.removeListener(MINIMIZE_RIBBON_PREFERENCE, this);
  }

  @Override
  public void preferenceChanged(String prefTag, String tag)
  {
    // Both arguments are ignored; the preference is simply read again.
    setSelected(Preferences.getInstance().getBooleanPreference(MINIMIZE_RIBBON_PREFERENCE));
  }

  @Override
  protected void doAction()
  {
    Preferences.getInstance().setBooleanPreference(MINIMIZE_RIBBON_PREFERENCE, isSelected());
    // Preferences are saved right away, so the toggled value persists without any other save step.
    Preferences.getInstance().savePreferences();
  }

  @Override
  public void updateSavedState(){}

  @Override
  public UndoType getUndoType()
  {
    return UndoType.c;
  }
  
  @Override
  public CsAction.TooltipMode getTooltipMode()
  {
    return CsAction.TooltipMode.a;
  }
}
