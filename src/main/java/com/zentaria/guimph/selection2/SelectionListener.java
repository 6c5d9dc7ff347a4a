/*
 * Listener for selection events, called with either a whole SelectionState or a SelectionDiff
 * describing what changed.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.guigraphics.selection.SelectionState;

import java.util.EventListener;

public abstract interface SelectionListener
  extends EventListener
{
  public abstract void handleSelection(SelectionState state);
  
  public abstract void handleChange(SelectionDiff diff);
}
