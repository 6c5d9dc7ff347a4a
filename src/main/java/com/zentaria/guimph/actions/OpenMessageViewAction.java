/*
 * Opens the message view: a fixed tag, action type a, "Messages" text and the window-messages
 * icon, with the view name and help key returned by the overrides below.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class OpenMessageViewAction extends ViewOpenAction
{
  // Unique identifier for this action.
  public static final String OPEN_MESSAGE_VIEW_TAG = "open_message_view";

  /**
   * Constructor.
   */
  public OpenMessageViewAction()
  {
    super(OPEN_MESSAGE_VIEW_TAG, CsAction.ActionType.a, "Messages", new CsIcon(
        "window_messages.png"), null);
  }

  @Override
  protected String getViewName()
  {
    return "message";
  }

  @Override
  public String getRibbonHelpKey()
  {
    return "view_message";
  }


}
