/*
 * Wraps the log panel of a ProgressLogView in a dockable view and gives it one toolbar action per
 * LogViewAction.Type. The constructors only store the window and the shared log part.
 * createToolBars registers each action name on the toolbar and installs an action manager whose
 * actions all work on that log part. dispose releases the log part and then each of those actions,
 * and restoreLogView shows the view before marking the log part initialized.
 */
package com.zentaria.guimph.progress;

import com.zentaria.gui.ViewManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.LogViewAction;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class LogView extends AbstractView {
   public static final String ID = "log";
   public static final String TITLE = "Log";
   public static final String ICON = "log.png";
   private MphDesktopWindow window;
   private ProgressLogView logPart;
   private boolean useViewTag = false;

   public LogView(MphDesktopWindow window, ProgressLogView logPart) {
      this(window, logPart, "log", "Log", "log.png");
   }

   /**
    * useViewTag is set only after delegating, so it is still false inside the protected
    * constructor; it later picks the container tag fallback and the action context in
    * createToolBars.
    */
   public LogView(MphDesktopWindow window, ProgressLogView logPart, String tag, boolean useViewTag) {
      this(window, logPart, tag, "Log", "log.png");
      this.useViewTag = useViewTag;
   }

   protected LogView(MphDesktopWindow window, ProgressLogView logPart, String tag, String description, String iconstring) {
      super(tag);
      this.window = window;
      this.logPart = logPart;
      this.setDescription(description);
      this.setIcon(new CsIcon(iconstring));
   }

   @Override
   public void dispose() {
      super.dispose();
      this.logPart.dispose();
      CsActionManager actionManager = this.getActionManager();
      if (actionManager != null) {
         LogViewAction.Type[] types;
         int length = (types = LogViewAction.Type.values()).length;

         for(int i = 0; i < length; ++i) {
            LogViewAction.Type type = types[i];
            // Each action is found under the same lower-case name that createToolBars registered
            // it with.
            actionManager.getAction(type.lowerCaseName()).dispose();
         }

      }
   }

   @Override
   public String getContainerTag() {
      // The log part's own tag wins; otherwise the view's tag is used when useViewTag is set, else
      // the fixed "log". Example: constructed with tag "solverlog" and true, and the part
      // returning null, gives "solverlog".
      return this.logPart.getContainerTag() != null ? this.logPart.getContainerTag() : (this.useViewTag ? this.getTag() : "log");
   }

   public boolean getRecording() {
      return false;
   }

   public boolean getBlockDuringProgress() {
      return false;
   }

   protected CsContentPanel createContentPanel() {
      CsContentPanel panel = new CsContentPanel();
      panel.setFill(3);
      panel.add(this.logPart.createLogPanel(), 0, 0);
      return panel;
   }

   @Override
   public void createToolBars(CsToolBarManager toolbarMgr) {
      super.createToolBars(toolbarMgr);
      LogViewAction.Type[] types;
      int length = (types = LogViewAction.Type.values()).length;

      for(int i = 0; i < length; ++i) {
         LogViewAction.Type type = types[i];
         toolbarMgr.addAction(type.lowerCaseName(), this.getToolBarName());
      }

      CsActionManager actionMgr;
      // Without the view tag, actions are scoped to this view's tag; with it, they are scoped to
      // the toolbar by its name.
      if (!this.useViewTag) {
         actionMgr = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, this.getTag()));
      } else {
         actionMgr = new CsActionManager(new CsActionContext(CsActionContext.Type.TOOLBAR, this.getToolBarName()));
      }

      LogViewAction.Type[] actionTypes;
      int actionCount = (actionTypes = LogViewAction.Type.values()).length;

      for(int i = 0; i < actionCount; ++i) {
         LogViewAction.Type type = actionTypes[i];
         actionMgr.addAction(new LogViewAction(type, this.logPart));
      }

      // Replaced on every createToolBars call; dispose and reInitActions read the manager
      // installed here.
      this.setActionManager(actionMgr);
   }

   public ProgressLogView getLogPart() {
      return this.logPart;
   }

   public void restoreLogView(ViewManager.ShowViewOperation op) {
      // The view is shown first, then the log part is flagged initialized.
      this.window.getViewManager().showView(this, op, true);
      this.logPart.setInitialized(true);
   }

   public boolean onlyRefreshToolBarOnClientRefresh() {
      return true;
   }

   public boolean isVerticallyScrollable() {
      return false;
   }

   /**
    * Refreshes only the scroll-lock action and relies on createToolBars having installed the
    * action manager.
    */
   public void reInitActions() {
      ((LogViewAction)this.getActionManager().getAction(new CsActionInfo(LogViewAction.Type.SCROLL_LOG_LOCK.lowerCaseName()))).refreshState();
   }
}
