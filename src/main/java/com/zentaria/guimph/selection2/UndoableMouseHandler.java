/*
 * Runs mouse behaviors as model commands on the window's command stack. handleMouseActionData
 * takes a GUI update snapshot, then executes a ModelCommand whose execute calls the subclass's
 * applyMouseBehavior. In a finally block it applies the snapshot and repaints the main axis view
 * when applySnapshot returns true. Null data is ignored.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;

public abstract class UndoableMouseHandler
  extends WindowMouseHandler
{
  public final void handleMouseActionData(final MouseBehaviorData data)
  {
    if (data == null) {
      return;
    }
    GraphicsUpdateHandler.BuildSnapshot snapshot = 
      getWindow().getGuiUpdateManager().buildSnapshot();
    try
    {
      ModelCommand command = new ModelCommand(
        getWindow().getModel())
      {
        @Override
        public void execute()
        {
          UndoableMouseHandler.this.applyMouseBehavior(data);
        }
      };
      getWindow().getCommandStack().execute(command);
    }
    finally
    {
      if (getWindow().getGuiUpdateManager().applySnapshot(snapshot)) {
        getWindow().repaintMainAxisView();
      }
    }
  }
  
  public abstract void applyMouseBehavior(MouseBehaviorData data);
}
