/*
 * An action that drives an ExternalProcessView. Each instance is bound to one Type constant, and
 * doAction forwards to the matching view method, such as stop, cancel, rerun or open log.
 * prepareAction suspends server-to-client updates while the view stores its table row index. For
 * PROGRESS it leaves updates suspended until cleanupAction resumes them. The Type enum supplies
 * the label key, icon and action type, and static helpers list all constants and group them.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.views.ExternalProcessView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

public class ExternalProcessViewAction extends MphBaseAction {
   /**
    * Fixed at construction; this value picks the branch in doAction, prepareAction, cleanupAction,
    * getProgressType and getUndoType.
    */
   private ExternalProcessViewAction.Type type;
   private ExternalProcessView view;

   public ExternalProcessViewAction(ExternalProcessViewAction.Type type, ExternalProcessView view, DesktopWindow desktop) {
      // The constant's lower-cased name becomes the action name, and its text key is passed twice,
      // as the second and last arguments. Every current constant has an icon, so the null branch
      // only matters for a constant declared without one.
      super(type.getName(), type.actionType, type.text, type.icon == null?null:new CsIcon(type.icon), type.text);
      this.type = type;
      this.view = view;
      this.setDesktop(desktop);
   }

   @Override
   protected void doAction() {
      // Each case forwards to the view method of the same name and returns; there is no other work
      // here.
      switch(this.type) {
      case PROGRESS:
         this.showAllProgress();
         return;
      case CANCELALL:
         this.cancelAll();
         return;
      case STOPALL:
         this.stopAll();
         return;
      case RERUN:
         this.rerunJob();
         return;
      case STOP:
         this.stop();
         return;
      case CANCEL:
         this.cancel();
         return;
      case CLEAR_STATUS:
         this.clearStatus();
         return;
      case OPEN_LOG:
         this.openLog();
         return;
      case OPEN_FILE:
         this.openFile();
      default:
      }
   }

   @Override
   protected void prepareAction() {
      // PROGRESS suspends updates here and does not resume them in this method; cleanupAction does
      // that, so the two overrides must stay paired.
      if(ExternalProcessViewAction.Type.PROGRESS.equals(this.type)) {
         this.getWindow().getServerToClientPort().setUpdatesSuspended(true);
      } else if(!ExternalProcessViewAction.Type.STOPALL.equals(this.type) && !ExternalProcessViewAction.Type.CANCELALL.equals(this.type)) {
         // Read once, so the same value decides both the suspend here and the resume in finally.
         // For example, when hasProgress is true, updates are off only while storeTableRowIndex
         // runs.
         boolean hasProgress = this.hasProgress();
         if(hasProgress) {
            this.getWindow().getServerToClientPort().setUpdatesSuspended(true);
         }

         try {
            this.view.storeTableRowIndex();
         } finally {
            if(hasProgress) {
               this.getWindow().getServerToClientPort().setUpdatesSuspended(false);
            }

         }
      }

   }

   @Override
   protected void cleanupAction() {
      // Only PROGRESS keeps updates suspended past prepareAction, so only it resumes them here;
      // the other types have already resumed.
      if(ExternalProcessViewAction.Type.PROGRESS.equals(this.type)) {
         this.getWindow().getServerToClientPort().setUpdatesSuspended(false);
      }

   }

   private void showAllProgress() {
      this.view.showAllProgress();
   }

   private void cancelAll() {
      this.view.cancelAll();
   }

   private void stopAll() {
      this.view.stopAll();
   }

   private void stop() {
      this.view.stop();
   }

   private void cancel() {
      this.view.cancel();
   }

   private void rerunJob() {
      this.view.rerunJob();
   }

   private void clearStatus() {
      this.view.clearStatus();
   }

   private void openLog() {
      this.view.openLog();
   }

   private void openFile() {
      this.view.openFile();
   }

   @Override
   protected ProgressType getProgressType() {
      // OPEN_FILE is the only type that maps to PROGRESSTHREAD, and every other constant maps to
      // PROGRESSVIEW. NONE is reached only by a constant added without a case.
      switch(this.type) {
      case PROGRESS:
      case CANCELALL:
      case STOPALL:
      case CANCEL:
      case STOP:
      case RERUN:
      case CLEAR_STATUS:
      case OPEN_LOG:
         return ProgressType.PROGRESSVIEW;
      case OPEN_FILE:
         return ProgressType.PROGRESSTHREAD;
      default:
         return ProgressType.NONE;
      }
   }

   public static ExternalProcessViewAction.Type[][] getActionGroups() {
      // Builds a new array on each call with four groups: PROGRESS alone; STOPALL and CANCELALL;
      // STOP, CANCEL, RERUN and CLEAR_STATUS; then OPEN_LOG and OPEN_FILE.
      return new ExternalProcessViewAction.Type[][]{{ExternalProcessViewAction.Type.PROGRESS}, {ExternalProcessViewAction.Type.STOPALL, ExternalProcessViewAction.Type.CANCELALL}, {ExternalProcessViewAction.Type.STOP, ExternalProcessViewAction.Type.CANCEL, ExternalProcessViewAction.Type.RERUN, ExternalProcessViewAction.Type.CLEAR_STATUS}, {ExternalProcessViewAction.Type.OPEN_LOG, ExternalProcessViewAction.Type.OPEN_FILE}};
   }

   public static ExternalProcessViewAction.Type[] getAllTypes() {
      // Holds all nine constants, but not in declaration order (OPEN_FILE comes fourth), so it
      // differs from values() for any caller that relies on order.
      return new ExternalProcessViewAction.Type[]{ExternalProcessViewAction.Type.PROGRESS, ExternalProcessViewAction.Type.STOPALL, ExternalProcessViewAction.Type.CANCELALL, ExternalProcessViewAction.Type.OPEN_FILE, ExternalProcessViewAction.Type.CANCEL, ExternalProcessViewAction.Type.RERUN, ExternalProcessViewAction.Type.CLEAR_STATUS, ExternalProcessViewAction.Type.STOP, ExternalProcessViewAction.Type.OPEN_LOG};
   }

   @Override
   public UndoType getUndoType() {
      // Every current constant has a case, so the exception fires only for a constant added
      // without one. OPEN_FILE alone reports NONE.
      switch(this.type) {
      case PROGRESS:
      case CANCELALL:
      case STOPALL:
      case CANCEL:
      case STOP:
      case RERUN:
      case CLEAR_STATUS:
      case OPEN_LOG:
         return UndoType.JOB_CONTROL;
      case OPEN_FILE:
         return UndoType.NONE;
      default:
         throw new IllegalStateException("Unknown action type.");
      }
   }

   /**
    * Each constant carries a text key, an action type and an icon file name; all nine use
    * ActionType.NORMAL.
    */
   public static enum Type {
      PROGRESS("Attach_job", CsAction.ActionType.NORMAL, "show_all_progress.png"),
      CANCELALL("Cancel_all_processes", CsAction.ActionType.NORMAL, "cancel_all.png"),
      STOPALL("Stop_all_processes", CsAction.ActionType.NORMAL, "externalprocess_stop_all.png"),
      CANCEL("Cancel_process", CsAction.ActionType.NORMAL, "externalprocess_cancel.png"),
      STOP("Stop_process", CsAction.ActionType.NORMAL, "externalprocess_stop.png"),
      RERUN("Rerun_job", CsAction.ActionType.NORMAL, "rerun_job.png"),
      CLEAR_STATUS("Clear_status", CsAction.ActionType.NORMAL, "clear.png"),
      OPEN_LOG("Log", CsAction.ActionType.NORMAL, "log.png"),
      OPEN_FILE("Open_file", CsAction.ActionType.NORMAL, "open.png");

      private String text;
      private String icon;
      private CsAction.ActionType actionType;

      private Type(String text, CsAction.ActionType actionType, String icon) {
         this.text = text;
         this.actionType = actionType;
         this.icon = icon;
      }

      public String getName() {
         // Locale.ENGLISH makes the lower-casing independent of the default locale, so
         // CLEAR_STATUS always gives "clear_status".
         return this.toString().toLowerCase(Locale.ENGLISH);
      }
   }
}
