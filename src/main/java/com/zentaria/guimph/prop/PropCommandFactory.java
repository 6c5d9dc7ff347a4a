/*
 * Turns edits of one property binding into model commands. Each setter, index change, move, action
 * or removal wraps the matching PropertyBinding call in an anonymous ModelCommand and hands it to
 * the window's command stack, so edits go through the stack instead of touching the binding
 * directly. Parameters are captured as final locals; arrays are captured by reference, so the
 * command applies whatever their contents are when it runs.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.PropertyBinding;

public class PropCommandFactory
{
  private final PropertyBinding property;
  private final MphDesktopWindow window;
  
  public PropCommandFactory(PropertyBinding prop, MphDesktopWindow window)
  {
    this.window = window;
    property = prop;
  }
  
  public void setValue(final String value)
  {
    // The command is tied to the window's model as read at call time.
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.set(value);
      }
    };
    // Going through the command stack instead of calling the binding directly lets the stack wrap
    // the change, as ModelUndoRedoStack does by opening an undo transaction.
    window.getCommandStack().execute(cmd);
  }
  
  public void setValue(final boolean value)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.set(value);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  public void setValue(final double value)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.set(value);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  public void setValue(final int[] value)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.set(value);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  public void setValue(final double[] value)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.set(value);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  public void setValue(final String[] value)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.set(value);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  public void setValue(final String[][] vec)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.set(vec);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  /**
   * Sets the index of a named sub-property; the overload below adds a second index level.
   */
  public void setIndex(final String propertyName, final int index)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.setIndex(propertyName, index);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  public void setIndex(final String propertyName, final int index, final int subIndex)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.setIndex(propertyName, index, subIndex);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  /**
   * The arguments go to PropertyBinding.move unchanged, in the order start, count, destination.
   */
  public void moveItem(final int start, final int count, final int destination)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.move(start, count, destination);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  /**
   * The index array and target position are passed to move within one command, so the whole
   * reorder runs as a single edit.
   */
  public void moveItems(final int[] order, final int newOrder)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.move(order, newOrder);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  /**
   * performAction receives the action name and index unchanged.
   */
  public void runAction(final String actionName, final int idx)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.performAction(actionName, idx);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  public void removeItem(final int idx)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.remove(idx);
      }
    };
    window.getCommandStack().execute(cmd);
  }
  
  /**
   * All listed indices are removed in one command rather than one command per index.
   */
  public void removeItems(final int[] deleteIdx)
  {
    ModelCommand cmd = new ModelCommand(window.getModel())
    {
      public void execute()
      {
        property.remove(deleteIdx);
      }
    };
    window.getCommandStack().execute(cmd);
  }
}
