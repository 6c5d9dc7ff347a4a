/*
 * Shows task progress using the log part of a LogView as its progress panel, and mirrors that
 * progress into the desktop window's status-line progress widget when one exists. Most setters act
 * only while nestingLevel is positive, that is while a task runs. updateStatusLine shows or hides
 * the grid and activates or clears the status line as tasks begin and end. The toolbar holds a
 * convergence plot menu and a study-continue menu that share one action manager, and busy state
 * blocks copying and disables continue. The convergence plot part gets run info while recording
 * and drops its local model on hide, kill and dispose.
 */
package com.zentaria.guimph.progress;

import com.zentaria.graphics.CsSystemColor;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.ViewManager;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ExternalProcessViewAction;
import com.zentaria.nativeutil.runnable.FlRunInfo;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsFiller;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsPushButton;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.interfaces.ICsStatusLineManager;
import com.zentaria.widgets.interfaces.ICsStatusProgressActionHandler;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class MphProgressView extends ProgressView {
   private CsGridPanel gridPanel;
   /**
    * Built in the constructor, fed run info by onRunStatus, and told to drop its local model on
    * hide, kill and dispose.
    */
   protected ConvergencePlotMenu progressThreadPart = null;
   protected StudyActionMenuModifier studyContinuePart = null;
   protected static final String TOOLBAR_NAME = "mphprogressviewtoolbar";

   public MphProgressView(MphDesktopWindow window, LogView logView) {
      super(window);
      // Progress goes to the same log part the LogView displays, so both views share one panel.
      this.progressPanel = logView.getLogPart();
      this.progressThreadPart = new ConvergencePlotMenu(window);
      this.autoShow = false;
      this.studyContinuePart = new StudyActionMenuModifier(window);
   }

   @Override
   public CsContentPanel createContentPanel() {
      CsContentPanel pan = new CsContentPanel();
      pan.setBackground(CsSystemColor.BACKGROUND);
      this.gridPanel = new CsGridPanel();
      pan.setBackground(CsSystemColor.BACKGROUND);
      CsGridPanel labelpan = new CsGridPanel();
      labelpan.setBackground(CsSystemColor.BACKGROUND);
      labelpan.setMargin(4);
      labelpan.setFill(1);
      labelpan.setMargin(4);
      // setProgress later finds this label by the name "progresslabel" and writes the current step
      // text into it.
      labelpan.add(new CsLabel("progresslabel", ""), 0, 1);
      labelpan.add(new CsFiller(1, 20), 0, 0);
      labelpan.nextRow();
      labelpan.setSpacing(4);
      labelpan.setFill(1);
      labelpan.addSpanning(new CsFiller(1, 1), 1, 0, 1, 2);
      labelpan.finishLayout();
      this.cancelButton = new CsPushButton("cancel", new ProgressView.CancelAction());
      this.gridPanel.setFill(1);
      this.gridPanel.add(labelpan, 0, 0);
      this.gridPanel.setFill(3);
      CsContainer progressContainer = this.getProgressContainer();
      progressContainer.setBackground(CsSystemColor.BACKGROUND);
      this.gridPanel.add(progressContainer, 1, 0);
      pan.setFill(3);
      pan.add(this.gridPanel, 0, 0);
      // The handler is registered only when the window has a status line with a progress status;
      // its cancel routes back to this view, which ignores it when no task is running.
      if (this.isStatusLineAvailable()) {
         this.desktopWindow.getStatusLineManager().getProgressStatus().setActionHandler(new ICsStatusProgressActionHandler() {
            public void cancel() {
               MphProgressView.this.cancel();
            }

            public void showExternalProgress() {
               // The external process view is opened first so the getView lookup on the next line
               // finds it before its progress action is triggered.
               OptionalViewFactory.openView("external_process", MphProgressView.this.desktopWindow);
               MphProgressView.this.desktopWindow.getViewManager().getView("external_process").getActionManager().getAction(new CsActionInfo(ExternalProcessViewAction.Type.PROGRESS.getName())).triggerAction();
            }

            public void showProgressView() {
               MphProgressView.this.desktopWindow.getViewManager().showView(MphProgressView.this);
            }
         });
      }

      // Hidden until updateStatusLine sees a positive nestingLevel.
      this.gridPanel.setVisible(false);
      return pan;
   }

   @Override
   public String getToolBarName() {
      return "mphprogressviewtoolbar";
   }

   @Override
   public void createToolBars(CsToolBarManager toolBarMgr) {
      // One manager is shared by both menu parts and installed as the view's own manager at the
      // end.
      CsActionManager actionMgr = new CsActionManager(new CsActionContext(CsActionContext.Type.VIEW, this.getTag()));
      CsMenuManager viewMenuMgr = new CsMenuManager();
      this.setToolbarMenuManager(viewMenuMgr);
      this.setToolBarName("mphprogressviewtoolbar");
      viewMenuMgr.addMenu("mphprogressviewtoolbar", "#Progresstoolbar", null);
      viewMenuMgr.addAction("convergence_copy", "mphprogressviewtoolbar");
      viewMenuMgr.addMenu("convergenceplot", "Convergence_plot_settings", new CsIcon("convergence_plot_settings.png"), "mphprogressviewtoolbar", 2, true, this.progressThreadPart);
      // Menus are addressed by the dotted path of toolbar name and menu id.
      viewMenuMgr.getMenu("mphprogressviewtoolbar.convergenceplot").hasBlockingGet(false);
      this.progressThreadPart.setActionManager(actionMgr);
      this.progressThreadPart.setMenuManager(viewMenuMgr);
      this.progressThreadPart.addCopyAction();
      viewMenuMgr.addMenu("study_continue", "Continue", new CsIcon("continue.png"), "mphprogressviewtoolbar", 2, true, this.studyContinuePart);
      this.studyContinuePart.setActionManager(actionMgr);
      this.studyContinuePart.setMenuManager(viewMenuMgr);
      this.studyContinuePart.refresh();
      this.setActionManager(actionMgr);
   }

   @Override
   public void doOnShowBusy(boolean isBusy, boolean onHide) {
      this.progressThreadPart.setCopyBlocked(isBusy);
      // Uses the same dotted path and needs createToolBars to have built the toolbar menu manager.
      this.getToolbarMenuManager().getMenu("mphprogressviewtoolbar.study_continue").setEnabled(!isBusy);
   }

   /**
    * True only when both the status line manager and its progress status exist; every status-line
    * call in this class goes through this check.
    */
   protected boolean isStatusLineAvailable() {
      ICsStatusLineManager statusLineManager = this.desktopWindow.getStatusLineManager();
      if (statusLineManager != null) {
         if (statusLineManager.getProgressStatus() != null) {
            return true;
         }
         return false;
      }

      return false;
   }

   @Override
   protected void beginTask(String name) {
      super.beginTask(name);
      this.updateStatusLine();
      // The convergence plot is reset only when a new run starts, not for every nested task.
      if (RunState.isRunStarting()) {
         this.progressThreadPart.requestReset();
      }

   }

   /**
    * The beep argument is ignored. Example: ending at nesting level 2 passes false, at level 1
    * passes true; the status line is then updated to the level the base class leaves.
    */
   @Override
   protected void endProgress(boolean beep) {
      // Only the outermost task passes true to the base class.
      super.endProgress(this.nestingLevel == 1);
      this.updateStatusLine();
   }

   private void updateStatusLine() {
      // Example: at level 1 the grid is shown and the status progress set active; at level 0 the
      // grid is hidden and the status progress cleared.
      this.gridPanel.setVisible(this.nestingLevel > 0);
      if (this.nestingLevel > 0) {
         if (this.isStatusLineAvailable()) {
            this.desktopWindow.getStatusLineManager().getProgressStatus().setActive(true);
         }
      } else if (this.isStatusLineAvailable()) {
         this.desktopWindow.getStatusLineManager().getProgressStatus().clear();
      }

   }

   @Override
   protected void setCancelButtonEnabled(boolean onoff) {
      if (this.nestingLevel > 0) {
         super.setCancelButtonEnabled(onoff);
         if (this.isStatusLineAvailable()) {
            this.desktopWindow.getStatusLineManager().getProgressStatus().setCancelEnabled(onoff);
         }
      }
   }

   @Override
   protected void setProgressLabel(String label) {
      if (this.nestingLevel > 0) {
         super.setProgressLabel(label);
      }

   }

   /**
    * Only the status line gets the total; no label changes here.
    */
   @Override
   public void doSetTotalProgress(int totalProgress) {
      if (this.nestingLevel > 0 && this.isStatusLineAvailable()) {
         this.desktopWindow.getStatusLineManager().getProgressStatus().setProgress(totalProgress);
      }

   }

   /**
    * Bypasses the base implementation: the label text goes to "progresslabel" and the value to the
    * status line.
    */
   @Override
   protected void setProgress(int val, String label) {
      if (this.nestingLevel > 0) {
         this.getLabel("progresslabel").setText(label);
         if (this.isStatusLineAvailable()) {
            this.desktopWindow.getStatusLineManager().getProgressStatus().setProgress(val);
         }
      }

   }

   @Override
   protected void setCancelText(String text) {
      if (this.nestingLevel > 0 && this.isStatusLineAvailable()) {
         this.desktopWindow.getStatusLineManager().getProgressStatus().setCancelText(text);
      }

   }

   /**
    * Outside a running task, cancel does nothing, including cancels that arrive from the status
    * line.
    */
   @Override
   public void cancel() {
      if (this.nestingLevel > 0) {
         super.cancel();
         if (this.isStatusLineAvailable()) {
            this.desktopWindow.getStatusLineManager().getProgressStatus().cancel();
         }
      }

   }

   protected void finishStatusProgress() {
      if (this.nestingLevel > 0 && this.isStatusLineAvailable()) {
         this.desktopWindow.getStatusLineManager().getProgressStatus().finish();
      }

   }

   @Override
   public void restoreProgressView() {
      this.desktopWindow.getViewManager().showView(this, ViewManager.ShowViewOperation.RESTORE, true);
   }

   @Override
   protected int getProgressValue() {
      // Always reports 100 regardless of task state.
      return 100;
   }

   @Override
   protected boolean isInitialized() {
      return true;
   }

   @Override
   protected void onRunStatus(FlRunInfo info) {
      // Run info is ignored unless recording is active.
      if (this.recordingActive) {
         this.progressThreadPart.handleRunInfo(info);
      }

   }

   @Override
   public void onHide() {
      super.onHide();
      // The local model is dropped after the base handler runs, the same as in onKill and dispose.
      this.progressThreadPart.disposeLocalModel();
   }

   @Override
   public void onKill() {
      super.onKill();
      this.progressThreadPart.disposeLocalModel();
   }

   @Override
   public void dispose() {
      super.dispose();
      this.progressThreadPart.disposeLocalModel();
   }
}
