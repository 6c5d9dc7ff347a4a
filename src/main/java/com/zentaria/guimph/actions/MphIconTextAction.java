/*
 * Targeted action whose tooltip, icon and, optionally, text follow the currently targeted action.
 * It falls back to the tooltip, icon and text captured at construction when no target is set.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public abstract class MphIconTextAction extends TargetedAction
{
  private String toolTip;
  private String textWithPrefix;
  private CsIcon icon;
  private boolean showText = false;

  protected MphIconTextAction(final String buttonTag, final CsIcon noTargetIcon, final String noTargetTip, final CsAction.KeyboardAccelerator... acc)
  {
    super(buttonTag, noTargetIcon, noTargetTip, acc);
    this.icon = noTargetIcon;
    this.toolTip = noTargetTip;
    // Captured once with a "#" prefix, so later setText calls do not change this fallback.
    this.textWithPrefix = "#" + this.getText();
  }

  @Override
  protected void updateTooltip()
  {
    // When a target is set, its text (prefixed with "#") becomes the tooltip and its icon is
    // copied; the text is replaced only if showText is true.
    if (this.getTargetActionId() != null) {
      CsAction targetAction = this.getTargetAction();
      this.setToolTip("#" + targetAction.getText());
      this.setIcon(targetAction.getIcon());
      if (this.showText) {
        this.setText("#" + targetAction.getText());
      }
    }
    else {
      this.setToolTip(this.toolTip);
      this.setIcon(this.icon);
      if (this.showText) {
        this.setText(this.textWithPrefix);
      }
    }
  }

  public void setShowText(final boolean bShowText)
  {
    // Takes effect only at the next updateTooltip call.
    this.showText = bShowText;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode()
  {
    return TooltipMode.c;
  }
}
