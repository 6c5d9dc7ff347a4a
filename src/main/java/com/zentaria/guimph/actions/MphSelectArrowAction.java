/*
 * Cycling action over the selection actions for one spatial dimension, shown with text.
 * runWithProgressView targets the first listed selection action that is both enabled and selected.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.Arrays;

public class MphSelectArrowAction extends CyclingAction
{
  private int spatialDim;

  public MphSelectArrowAction(final SelectAction.Type type)
  {
    super(getArrowTag(type), Arrays.asList(SelectAction.getActionNames(type.getSpatialDim(), false, true)), new CsIcon(type.icon), type.text);
    this.setShowText(true);
    this.spatialDim = type.getSpatialDim();
  }

  public static String getArrowTag(final SelectAction.Type type)
  {
    // The tag is the type's name with "_arrow" appended.
    return type.getName() + "_arrow";
  }

  public void runWithProgressView()
  {
    // Uses the same name list as the constructor, with the same flags; if no action is both
    // enabled and selected, the target is left unchanged.
    final String[] names = SelectAction.getActionNames(this.spatialDim, false, true);
    final CsActionManager actionManager = this.getWindow().getActionManager();
    for (final String name : names) {
      final CsAction action = actionManager.getAction(name);
      if (action.isEnabled() && action.isSelected()) {
        this.setTargetActionId(action.getTag());
        break;
      }
    }
  }
}
