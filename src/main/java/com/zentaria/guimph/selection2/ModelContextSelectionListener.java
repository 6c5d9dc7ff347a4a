/*
 * Reacts to model context changes by syncing the selection and swapping the feature settings view.
 * The selection is synced only when the set of context objects differs from the last one. The view
 * is replaced only when the resolved target differs from currentViewTarget; otherwise only the
 * current view's key accelerator actions are refreshed.
 */
package com.zentaria.guimph.selection2;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController;
import com.zentaria.widgets.events.CsModelContextEvent;
import com.zentaria.widgets.events.ICsModelContextListener;

import java.util.HashSet;
import java.util.List;

public class ModelContextSelectionListener
  implements ICsModelContextListener
{
  private HashSet<Object> lastSelection = new HashSet();
  private Object currentViewTarget;
  protected final MphDesktopWindow window;
  
  public ModelContextSelectionListener(MphDesktopWindow window)
  {
    this.window = window;
  }
  
  public void modelContextChanged(CsModelContextEvent e)
  {
    List targetList = e.getContextObjects();
    HashSet<Object> curSelection = new HashSet(targetList);
    // Selections are compared as sets, so reordering the same objects, e.g. [a, b] then [b, a],
    // does not count as a new selection.
    if (!curSelection.equals(this.lastSelection)) {
      updateSelection(targetList);
    }
    this.lastSelection = curSelection;
    
    Object view_target = resolveTarget(targetList);
    SettingsViewController featureViewManager = this.window.getFeatureViewManager();
    if (!isSameTarget(view_target))
    {
      this.currentViewTarget = view_target;
      
      // An exception from discarding the old view is held so that the new view is still shown. It
      // is passed to showNewView and rethrown at the end, and it takes priority over a later one
      // from showNewView.
      RuntimeException exception = null;
      try
      {
        featureViewManager.discardView(null);
      }
      catch (RuntimeException exc)
      {
        exception = exc;
      }
      if (this.currentViewTarget != null)
      {
        try
        {
          featureViewManager.showNewView(this.currentViewTarget, exception, 
            true, false);
        }
        catch (RuntimeException exc)
        {
          if (exception == null) {
            exception = exc;
          }
        }
      }
      else
      {
        // An empty context shows the empty settings view, and also the properties view when the
        // window has one.
        featureViewManager.showEmptyView(ViewManager.ShowViewOperation.DEFAULT);
        if (this.window.getViewManager().hasView("properties"))
        {

          OptionalViewFactory.showView("properties", 
            this.window, false, ViewManager.ShowViewOperation.DEFAULT);
        }
      }
      if (exception != null) {
        throw exception;
      }
    }
    else
    {
      featureViewManager.updateKeyAccelActionsOfCurrentNoXRecording();
    }
  }
  
  private boolean isSameTarget(Object view_target)
  {
    if (view_target == this.currentViewTarget) {
      return true;
    }
    // Two list targets match only when they have equal size and the same object identity at each
    // index, so equal but distinct elements do not match.
    if (((view_target instanceof List)) && ((this.currentViewTarget instanceof List)))
    {
      List<?> view_list = (List)view_target;
      List<?> current_list = (List)this.currentViewTarget;
      if (view_list.size() == current_list.size()) {
        for (int i = 0; i < view_list.size(); i++) {
          if (view_list.get(i) != current_list.get(i)) {
            return false;
          }
        }
      } else {
        return false;
      }
      return true;
    }
    return false;
  }
  
  // The whole list is the view target when multiple feature settings are allowed, else its first element.
  private Object resolveTarget(List<?> targetList)
  {
    Object view_target = null;
    
    // For example, a context of [a, b] resolves to a alone when multiple feature settings are not
    // allowed, and a null or empty list resolves to null.
    view_target = targetList != null && !targetList.isEmpty() ? 
      targetList : null;
    if (view_target != null)
    {
      List<?> view_list = (List)view_target;
      if (!com.zentaria.guimph.util.ModelTreeUtil.allowMultipleFeatureSettings(this.window, view_list)) {
        view_target = view_list.get(0);
      }
    }
    return view_target;
  }
  
  protected void updateSelection(List<?> targetList)
  {
    SelectionSynchronizer.syncSelection(targetList, this.window);
  }
}
