/*
 * Tooltip action whose tooltip names the target action, looked up through an action manager
 * supplied at construction instead of the window's own. getWindowActionManager returns that stored
 * manager. updateTooltip builds the text from the localized tooltip key plus the target action's
 * text, or uses a no-table message when no target is set.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionManager;

/**
 * Display the list of all tables.
 * 
 *
 */
public class TablesListAction extends TooltipLocalizedAction {

  public static final String ACTION_ID = "tableslistaction";
  private CsActionManager actionManager;

  /**
   * Display the list of all tables.
   */
  public TablesListAction(DesktopWindow desktopWindow, CsActionManager actionManager) {
    super(ACTION_ID, new CsIcon("post_table.png"), "Display");
    setDesktop(desktopWindow);
    this.actionManager = actionManager;

  }

  @Override
  protected CsActionManager getWindowActionManager() {
    return actionManager;
  }

  @Override
  protected void updateTooltip() {
    // Fetch the other action
    if (getTargetActionId() != null) {
      setToolTip("#" + FlLocale.getString(tooltipKey, true) + " "
          + getTargetAction().getText());
    } else {
      setToolTip("#" + FlLocale.getString("No_table_to_display", true) );
    }

  }
  
  @Override
  public BlockingType getBlockingType() {
  	return BlockingType.NON_BLOCKING;
  }
}
