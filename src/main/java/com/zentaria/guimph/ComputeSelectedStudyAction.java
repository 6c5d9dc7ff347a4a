/*
 * Toolbar action that computes from the selected study. When no target action is set, it targets
 * the COMPUTEFROM trigger before running the inherited action.
 */
package com.zentaria.guimph;

import com.zentaria.guimph.actions.MphIconTextAction;
import com.zentaria.widgets.CsIcon;

public class ComputeSelectedStudyAction extends MphIconTextAction {
  public final static String TOOLBAR_ID = "computeselectedstudytoolbarbutton";
  
  public ComputeSelectedStudyAction() {
    super(TOOLBAR_ID, new CsIcon("compute_from_selected.png"), "Compute_from_selected");
  }

  @Override
  protected void doAction() {
    // A target that is already set is kept; only a null target is replaced.
    if (getTargetActionId() == null) {
      setTargetActionId(StudyToolbarMenuItemActionTrigger.Type.COMPUTEFROM.getId());
    }
    super.doAction();
  }
}
