/*
 * Each helper looks up the view by id in the given window's ViewManager. When the view is found,
 * the helper either shows it through the manager with SHOW or FOCUS, or calls reInitView with a
 * flag that says whether cached data is flushed. getActivePage works on its own and asks the
 * platform workbench rather than a desktop window. No state is kept between calls; every helper
 * looks the view up again.
 */
package com.zentaria.guimph;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Static helpers for the views of a desktop window, looked up by view id in the window's
 * ViewManager. A view that the window does not have is left alone.
 */
public final class DesktopViews {

  /**
   * Private so that the class, which holds only static helpers, is never instantiated.
   */
  private DesktopViews() {
  }

  /**
   * The active page of the workbench, or null when no workbench is running or no workbench window
   * is active.
   */
  public static IWorkbenchPage getActivePage() {
    // Checked first because PlatformUI.getWorkbench throws when no workbench has been created.
    if (!PlatformUI.isWorkbenchRunning()) {
      return null;
    }
    IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    return workbenchWindow != null ? workbenchWindow.getActivePage() : null;
  }

  /**
   * Shows the view without giving it the focus.
   */
  public static void showView(String viewId, MphDesktopWindow window) {
    AbstractView view = window.getViewManager().getView(viewId);
    if (view != null) {
      window.getViewManager().showView(view, ViewManager.ShowViewOperation.SHOW, false);
    }
  }

  /**
   * Shows the view and gives it the focus.
   */
  public static void activateView(String viewId, MphDesktopWindow window) {
    AbstractView view = window.getViewManager().getView(viewId);
    if (view != null) {
      window.getViewManager().showView(view, ViewManager.ShowViewOperation.FOCUS, false);
    }
  }

  /**
   * Initializes the view again from its current data.
   */
  public static void refreshView(String viewId, MphDesktopWindow window) {
    AbstractView view = window.getViewManager().getView(viewId);
    if (view != null) {
      view.reInitView(false);
    }
  }

  /**
   * Initializes the view again after flushing its cached data, so that it is rebuilt.
   */
  public static void updateView(String viewId, MphDesktopWindow window) {
    AbstractView view = window.getViewManager().getView(viewId);
    if (view != null) {
      view.reInitView(true);
    }
  }
}
