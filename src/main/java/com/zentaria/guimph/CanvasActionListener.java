package com.zentaria.guimph;

import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

/**
 * Runs the actions that a graphics canvas asks for, looked up by name in the action manager of the
 * view that owns the canvas.
 */
public class CanvasActionListener {

  private final CsCanvas3d canvas;
  private final CsActionManager actionManager;

  public CanvasActionListener(CsCanvas3d canvas, CsActionManager actionManager) {
    this.canvas = canvas;
    this.actionManager = actionManager;
  }

  /**
   * Triggers the named action; a name the action manager does not know is ignored. The canvas is
   * rendered afterwards, if it needs it.
   */
  public void canvasAction(String actionName) {
    CsActionInfo info = new CsActionInfo(actionName);
    if (actionManager.hasAction(info)) {
      actionManager.getAction(info).triggerAction();
      canvas.renderIfDirty();
    }
  }
}
