/*
 * Base class for menu actions that only show information: clicking does nothing, and the action
 * records no undo step, does not block and shows a plain tooltip.
 */
package com.zentaria.guimph.progress;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public abstract class ProgressAction extends CsAction
{
  public ProgressAction(String tag, String text, CsIcon icon)
  {
    super(tag, text, icon);
  }

  @Override
  protected void performAction() {}

  @Override
  public UndoType getUndoType()
  {
    return UndoType.NONE;
  }

  @Override
  public BlockingType getBlockingType()
  {
    return BlockingType.NON_BLOCKING;
  }

  @Override
  public TooltipMode getTooltipMode()
  {
    return TooltipMode.PLAIN;
  }
}
