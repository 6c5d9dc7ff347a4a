/*
 * Applies a new model tree selection to a window. An empty selection is replaced by the model
 * itself, and a list equal to the previous one is skipped. Otherwise rendering is halted, the
 * settings view is replaced when the first selected entity changes, the current tree node is set
 * and the selection is recorded through ModelTreeUtil. selectedEntities holds the last applied
 * list, and later calls compare against it.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController;
import com.zentaria.guimph.actions.MphBaseAction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectionSynchronizer
{
  private MphDesktopWindow window;
  private List<Object> selectedEntities = null;
  
  public SelectionSynchronizer(MphDesktopWindow window)
  {
    this.window = window;
  }
  
  public void updateSelection(List<?> selectionList)
  {
    try
    {
      // The input is copied so that later changes to the caller's list cannot alter
      // selectedEntities, and the running-action flag is cleared even if applying fails.
      applySelection(new ArrayList(selectionList));
    }
    finally
    {
      MphBaseAction.setIsRunningAction(false);
    }
  }
  
  private void applySelection(List<Object> selectionList)
  {
    SettingsViewController featureViewManager = 
      this.window.getFeatureViewManager();
    if ((selectionList == null) || (selectionList.size() == 0))
    {
      selectionList = new LinkedList();
      selectionList.add(this.window.getModel());
    }
    else if (selectionList.isEmpty())
    {
      selectionList.add(this.window.getModel());
    }
    if (selectionList.equals(this.selectedEntities)) {
      return;
    }
    // Rendering stays halted for the whole update and is resumed in the finally block, also on
    // exceptions.
    this.window.getGuiEventManager().fireHaltRendering();
    RuntimeException exception = null;
    try
    {
      // Only the first entity decides whether the view is rebuilt, so going from [a] to [a, b]
      // keeps the view and only refreshes its key accelerator actions.
      boolean object_changed = true;
      if ((this.selectedEntities != null) && 
        (this.selectedEntities.get(0).equals(selectionList.get(0)))) {
        object_changed = false;
      }
      if (object_changed)
      {
        try
        {
          // The axis view settings are stored and the old view is discarded before the new view is
          // shown. The first exception from either step is handed to showNewView rather than
          // thrown here.
          AxisView axis = this.window.getMainAxis();
          if (axis != null) {
            axis.storeViewSettings();
          }
        }
        catch (RuntimeException e)
        {
          exception = e;
        }
        try
        {
          featureViewManager.discardView(this.selectedEntities != null &&
            (this.selectedEntities.size() > 0) ? 
            this.selectedEntities.get(0) : null);
        }
        catch (RuntimeException e)
        {
          if (exception == null) {
            exception = e;
          }
        }
      }
      this.selectedEntities = selectionList;
      selectNode(selectionList.get(0));
      
      syncSelection(selectionList, this.window);
      if (object_changed)
      {
        SelectionState2 currentSel = 
          this.window.getSelectionManager(
          this.window.getMainAxisTargetAxis()).getCurrentSelection();
        
        currentSel.clear();
        currentSel.reset();
        if (!featureViewManager.updateSelectionOnShowView(selectionList.get(0)))
        {
          currentSel.clearAll(true);
        }
        featureViewManager.showNewView(selectionList.get(0), 
          exception, true, true);
      }
      else
      {
        featureViewManager.updateKeyAccelActionsOfCurrentNoXRecording();
      }
    }
    finally
    {
      this.window.getGuiEventManager().fireResumeRendering(true);
    }
  }
  
  private void selectNode(Object selection)
  {
    String tag = this.window.getEntityTag(selection);
    // The root tag "/" never becomes the current node.
    if ((selection != null) && (!tag.equals("/"))) {
      this.window.getGuiModel().setCurrentNode(tag);
    }
  }
  
  public static void syncSelection(List<?> selectionList, MphDesktopWindow window)
  {
    com.zentaria.guimph.util.ModelTreeUtil.recordModelTreeSelection(selectionList, window, window
      .getWidgetRecorder(), null);
  }
}
