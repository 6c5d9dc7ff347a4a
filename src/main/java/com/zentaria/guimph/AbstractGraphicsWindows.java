/*
 * Keeps a registry of graphics windows keyed by tag, built on the desktop window given to the
 * constructor. Windows are created as GraphicsViewInfo views, each with an action manager scoped
 * to its own tag, and are shown through the desktop's view manager. nextWindowIndex picks numbered
 * tags that clash with neither open views nor window tags stored in the model's results. A
 * reentrant lock per tag, created on first use, lets callers serialize work on one window:
 * lockWindow must come before unlockWindow for the same tag, on the same thread.
 */
package com.zentaria.guimph;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.GraphicsWindowRegistry;
import com.zentaria.guigraphics.renderer.AxisViewManager;
import com.zentaria.guimph.views.GraphicsViewInfo;
import com.zentaria.guimph.views.ModelViewProvider;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.recorder.WidgetRecorder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractGraphicsWindows extends GraphicsWindowRegistry {

	/**
	 * HashMap of all registered graphics windows, by their tags.
	 *
	 */
	protected HashMap<String, GraphicsWindow> windows = new HashMap<String, GraphicsWindow>();
	
	/**
	 * Map with locks of all registered graphics windows, by their tags. 
	 */
	private Map<String, ReentrantLock> windowLocks = new HashMap<String, ReentrantLock>();
	/**
	 * The AxisViewManager which handles information of axis view settings 
	 * 
	 */
	protected AxisViewManager axisViewManager;
	
	protected MphDesktopWindow desktop;

	public AbstractGraphicsWindows(MphDesktopWindow mainWindow) {
		// The axis view manager is a ModelViewProvider built on the same desktop window.
		this.axisViewManager = new ModelViewProvider(mainWindow);
		this.desktop = mainWindow;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers alter this registry.
	 */
	public Map<String, GraphicsWindow> getWindows() {
		return windows;
	}
	
	public Set<String> getTags() {
		// The key set is a view backed by windows, so it follows later additions and removals.
		return windows.keySet();
	}

	public AxisViewManager getAxisViewManager() {
		return axisViewManager;
	}

	protected void showGraphicsWindow(GraphicsWindow createdWindow, ViewManager.ShowViewOperation showViewOperation) {
		// The cast throws ClassCastException unless the window is also an AbstractView.
		this.desktop.getViewManager().showViewImmediately((AbstractView) createdWindow, showViewOperation, false);
	}

	protected GraphicsWindow createGraphicsWindow(String itemTag, String windowDescription, int selectionAxisIndex, boolean needsAxisGenerator) {
		// A GRAPHICS action context bound to itemTag gives each window its own set of actions.
		final CsActionManager actionManager = new CsActionManager(new CsActionContext(CsActionContext.Type.GRAPHICS, itemTag));
		// Each window gets a fresh DesktopGuiContext that wraps the same desktop.
		GraphicsViewInfo createdWindow = new GraphicsViewInfo(itemTag, new DesktopGuiContext(desktop), actionManager, selectionAxisIndex, needsAxisGenerator);
        createdWindow.setDesktop(this.desktop);
		createdWindow.setDescription(windowDescription);
		return createdWindow;
	}
	
	/**
	 * Returns the smallest n from 1 up for which "window"+n is neither an open view nor a stored
	 * window tag. For example, with an open view window1 and a stored tag window2, it tries 1 and
	 * 2 and returns 3.
	 */
	protected int nextWindowIndex() {
		int windowIndex = 1;
		String[] tags = desktop.getModel().result().getWindowtags();
		Set<String> existingTags = new HashSet<String>(Arrays.asList(tags));
		while(desktop.getViewManager().getView("window" + windowIndex) != null || existingTags.contains("window" + windowIndex))
			windowIndex++;
		return windowIndex;
	}
	
	public CsAction getAction(String itemTag, String actionId) {
    // Requires a view registered under itemTag; if getView returns null, this line throws
    // NullPointerException.
    final CsActionManager actionManager = this.desktop.getViewManager().getView(itemTag).getActionManager();
	  return actionManager.getAction(new CsActionInfo(actionId));
	}

	protected void updateWindowDescription(GraphicsWindow createdWindow, final String descriptionString) {
	  // Only GraphicsViewInfo windows take a description; other windows are left unchanged. The
	  // text is stored with a "#" prefix, then the view manager refreshes the shown description by
	  // tag.
	  if (createdWindow instanceof GraphicsViewInfo) {
	    ((GraphicsViewInfo)createdWindow).setWindowDescription("#" + descriptionString);
	    this.desktop.getViewManager().updateDescription(createdWindow.getTag());
    }
	}

   public boolean hasWindow(String tag) {
       // Goes through getWindows, so a subclass that overrides it also changes what hasWindow and
       // getWindow see.
       return getWindows().containsKey(tag);
    }
    
    public GraphicsWindow getWindow(String tag) {
        return getWindows().get(tag);
    }
    
    protected Model getDesktopModel() {
      return this.desktop.getModel();
    }    
    public void lockWindow(final String tag) {
      ReentrantLock rl;
      // The get-or-create step runs inside the map's monitor, so two threads locking a new tag
      // share one lock. The blocking lock() call comes after the monitor is released, so waiting
      // on one window does not block work on other tags.
      synchronized (windowLocks) {
        rl = windowLocks.get(tag);
        if (rl == null) {
          rl = new ReentrantLock();
          windowLocks.put(tag, rl);
        } 
      }      
      rl.lock();
    }
  
    public void unlockWindow(final String tag) {
      ReentrantLock rl;
      synchronized (windowLocks) { 
        rl = windowLocks.get(tag);
      }    
      // The lock must have been created by lockWindow for this tag and be held by the current
      // thread. Otherwise ReentrantLock throws IllegalMonitorStateException.
      rl.unlock();    
    }
    
    public void bringToTop(final String itemTag, final WidgetRecorder widgetRecorder) {
       if ("graphics".equals(itemTag)) {
          // the graphics view is activated as the canvas view
          ViewHelper.setActiveView("canvasview", widgetRecorder);
       } else {
          ViewHelper.setActiveView(itemTag, widgetRecorder);
       }
    }
}
