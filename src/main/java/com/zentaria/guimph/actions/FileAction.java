/*
 * Carries out the file commands of the desktop window as one action class: new and blank models,
 * open, save, save-as, revert, print, thumbnails, history export, server connection and exit. The
 * enum Type fixed at construction selects the behaviour, and doAction dispatches on it, mostly
 * delegating to FileUtil, FileOperationsFactory, OptionalViewFactory or the window's view and
 * action managers. The open, save and revert paths store their outcome in lastResult, which
 * getLastResult and updateSavedState read after the action has run. Saving a standalone executable
 * goes through static helpers that find the executable-application feature, adjust its runtime
 * settings and run the save inside a progress runnable. The overridden framework hooks (isEnabled,
 * initialize, allowEnabledWhileParentDisabled, getUndoType, getRibbonHelpKey, getTooltipMode) give
 * per-type answers, several of them deferring to the base class for types they do not list.
 */
package com.zentaria.guimph.actions;

import com.zentaria.application.compileruntime.RuntimeSaveAction;
import com.zentaria.application.compileruntime.RuntimeType;
import com.zentaria.application.operations.ExecutableApplicationOperation;
import com.zentaria.design.util.PropFeatureUtil;
import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.gui.PerspectiveManager;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ViewHelper;
import com.zentaria.guimph.search.FileOperationsFactory;
import com.zentaria.guimph.ModelFactory.ModelCreator;
import com.zentaria.guimph.modlib.LibraryIndex;
import com.zentaria.guimph.modnav.NewView;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.util.CompactedHistoryErrorHandler;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.guimph.views.ImportModelView;
import com.zentaria.guimph.views.PrintSnapshotView;
import com.zentaria.guimph.views.RemoveModelsView;
import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.operations.operationID.IOperationID;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.IModelUsageHandler;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.NativeLauncher;
import com.zentaria.nativeutil.runnable.ProgressRunnable;
import com.zentaria.nativeutil.runnable.ProgressTracker;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.ModelUri;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.datatransfer.DownloadHelper;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.file.FileLockManager;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.location.IModelSaveLocation;
import com.zentaria.util.methods.DeferredExit;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public class FileAction extends MphBaseAction {
   /**
    * Chosen once in the constructor and never changed; every switch in this class branches on it.
    */
   private final Type actionType;
   /**
    * Outcome of the last open, save or revert run by this instance. openModel, openRecovery and
    * runWithProgressView reset it to false before they start, so a cancelled dialog leaves it
    * false. updateSavedState reads it afterwards.
    */
   private boolean lastResult;
   /**
    * Optional graphics window and axis view names used only by PRINT to pick what to print; when
    * both are null the target comes from the runtime arguments or the main GUI axis view.
    */
   protected String graphicsWindowName = null;
   protected String axisViewName = null;

   public FileAction(FileAction.Type type) {
      this(type, null, null);
   }

   public FileAction(FileAction.Type type, String graphicsWindowName, String axisViewName) {
      this(type, graphicsWindowName, axisViewName, false);
   }

   /**
    * Passes the enum's text, tooltip, icon and accelerators to the base action. The icon is
    * wrapped in a CsIcon only when the type has one, and hideAccelerators replaces the accelerator
    * array with null so no shortcut is registered.
    */
   public FileAction(FileAction.Type type, String graphicsWindowName, String axisViewName, boolean hideAccelerators) {
      super(type.getActionName(), CsAction.ActionType.NORMAL, type.text, type.icon == null?null:new CsIcon(type.icon), type.toolTip, hideAccelerators?null:type.keyboardAccelerators);
      this.actionType = type;
      switch(this.actionType) {
      // PRINT has no break: it sets requestedArguments to 2 and then falls through to the default
      // branch, so it stores the window and axis view names just as every other type does.
      case PRINT:
         this.requestedArguments = 2;
      default:
         this.graphicsWindowName = graphicsWindowName;
         this.axisViewName = axisViewName;
      }
   }

   @Override
   public void doAction() {
      // Each case handles one Type. Most cases end in break; BLANK_MODEL_CLEAR_DIRTY deliberately
      // falls into BLANK_MODEL, and CLEARSOLUTIONSMENU falls into the empty default.
      switch(this.actionType) {
      // Clearing the dirty flag first means the save check in the BLANK_MODEL case that follows
      // sees a clean primary desktop before the blank model is built.
      case BLANK_MODEL_CLEAR_DIRTY:
         this.getWindow().getPrimaryDesktop().setDirty(false);
      case BLANK_MODEL: {
         MphDesktopWindow primaryDesktop = this.getWindow().getPrimaryDesktop();
         // Work goes ahead only when askAboutSavingIfDirty returns true. The widget recording is
         // cleared and the dirty flag reset before NewView.blankModel runs, so the new blank model
         // starts with an empty recording.
         if(primaryDesktop.askAboutSavingIfDirty()) {
            primaryDesktop.getWidgetRecorder().getRecording().clear();
            primaryDesktop.setDirty(false);
            NewView.blankModel(primaryDesktop);
         }
         break;
      }

      case NEW:
         // On a CAD desktop the current window is reset in place instead of showing the new-model
         // view. The order matters: recorders are cleared before this action records itself, and
         // the dirty flag is cleared before resetWindow and initializeNewModel rebuild the model.
         if(SystemUtil.isCadDesktop()) {
            if(this.getWindow().askAboutSavingIfDirty()) {
               this.getWindow().clearWidgetRecorders();
               this.doRecord(this.getWindow().getWidgetRecorder());
               this.getWindow().setDirty(false);
               this.getWindow().resetWindow(ModelType.MODEL, false);
               this.getWindow().initializeNewModel(MphDesktopWindow.ResetType.NEW);
            }
         } else {
            // Outside CAD mode nothing is reset here. The window is activated, switched to the
            // NEW_MODEL perspective, and the NewView is shown with the window's action manager so
            // its buttons can trigger actions.
            MphDesktopWindow window = this.getWindow();
            NewView view = new NewView();
            view.setActionManager(window.getActionManager());
            window.activate();
            window.getPerspectiveManager().setPerspective(window, PerspectiveManager.PerspectiveID.NEW_MODEL);
            window.getViewManager().showView(view);
         }
         break;

      case NEW_EMPTY_MODEL:
         if(this.getWindow().askAboutSavingIfDirty()) {
            this.getWindow().resetWindow(ModelType.MODEL, false);
            this.getWindow().clearWidgetRecorders();
         }
         break;

      case CLOSE_APPLICATION:
         // An application-type window only needs the save check and a close. Any other window
         // first fires the about-to-close event and continues only if that returns true.
         if(this.getWindow().getXTag().equals(WindowType.APPLICATION.getTag())) {
            if(this.getWindow().askAboutSavingIfDirty()) {
               this.getWindow().close();
            }
         } else if(this.getWindow().fireDesktopAboutToClose()) {
            // Menu items are detached from this action, from the GUIEXIT action and from both
            // about-dialog actions before a fresh application is started with a ModelCreator.
            this.clearMenuItems();
            CsActionManager actionManager = this.getWindow().getActionManager();
            actionManager.getAction(FileAction.Type.GUIEXIT.getActionName()).clearMenuItems();
            actionManager.getAction("openaboutdialogactionsmallicon").clearMenuItems();
            actionManager.getAction("openaboutdialogactionmediumicon").clearMenuItems();
            MphApplication.startApplication(new ModelCreator());
         }
         break;

      case OPEN:
         this.openModel();
         break;

      case OPENFULLSCREEN:
         OptionalViewFactory.showView("openfullscreen", this.getWindow());
         break;

      case OPENADDINLIB:
         OptionalViewFactory.showView("addin_library", this.getWindow());
         break;

      case OPENAPPLIB:
         OptionalViewFactory.showView("application_library", this.getWindow());
         break;

      case OPENRECOVERYDIRECTORY:
         this.openRecovery();
         break;

      case SAVE: {
         // Save routing, in order: RWT mode downloads application models and ignores other model
         // types; a standalone application overwrites its executable; a model with no save
         // location triggers Save As (the fullscreen variant in preview-database mode); a database
         // location triggers the save_draft_to_database action; every other location is saved in
         // place through saveModel.
         MphDesktopWindow window = this.getWindow();
         if(SystemUtil.isRWT()) {
            if(this.getModel().getModelType() == ModelType.APPLICATION_MODEL) {
               saveApplicationAsDownload(window, this.getModel(), false);
            }
         } else if(NativeLauncher.INSTANCE.isStandaloneApplication()) {
            overwriteStandaloneApplication(window, this.getModel());
         } else if(this.getModel().getSaveLocation().getLocationType() == IModelSaveLocation.LocationType.NONE) {
            if(SystemUtil.isPreviewModelDatabase()) {
               this.getWindow().getActionManager().getAction(FileAction.Type.SAVEASFULLSCREEN.getActionName()).triggerAction();
            } else {
               this.getWindow().getActionManager().getAction(FileAction.Type.SAVEAS.getActionName()).triggerAction();
            }
         } else if(this.getModel().getSaveLocation().getLocationType() == IModelSaveLocation.LocationType.DATABASE) {
            this.getWindow().getActionManager().getAction("save_draft_to_database").triggerAction();
         } else {
            this.saveModel(window, false);
         }
         break;
      }

      case SAVEONSERVER: {
         MphDesktopWindow window = this.getWindow();
         // A standalone application overwrites its executable exactly as SAVE does; otherwise the
         // model is saved in place with onServer set to true.
         if(NativeLauncher.INSTANCE.isStandaloneApplication()) {
            overwriteStandaloneApplication(window, this.getModel());
         } else {
            this.saveModel(window, true);
         }
         break;
      }

      case SAVEONSERVERAS:
      case SAVEONSERVERFROMRECOVERY: {
         MphDesktopWindow window = this.getWindow();
         Model model = this.getModel();
         // Both server save-as types share this branch and differ only in the fromRecovery flag
         // passed on, which is true for SAVEONSERVERFROMRECOVERY.
         if(NativeLauncher.INSTANCE.isStandaloneApplication()) {
            saveStandaloneApplication(window, model);
         } else {
            this.saveModelOfType(window, model.getModelType(), true, this.actionType == FileAction.Type.SAVEONSERVERFROMRECOVERY);
         }
         break;
      }

      case SAVEAS:
      case SAVEASFROMRECOVERY:
      case SAVEMPH:
      case SAVEMPHPHB: {
         // The four local save-as types share one path. The model's own type picks the file
         // operations, so SAVEMPH and SAVEMPHPHB behave the same here; which of them is shown at
         // all is decided in initialize.
         MphDesktopWindow window = this.getWindow();
         if(SystemUtil.isRWT()) {
            if(this.getModel().getModelType() == ModelType.APPLICATION_MODEL) {
               saveApplicationAsDownload(window, this.getModel(), this.actionType == FileAction.Type.SAVEASFROMRECOVERY);
            }
         } else if(NativeLauncher.INSTANCE.isStandaloneApplication()) {
            saveStandaloneApplication(window, this.getModel());
         } else {
            this.saveModelOfType(window, this.getModel().getModelType(), false, this.actionType == FileAction.Type.SAVEASFROMRECOVERY);
         }
         break;
      }

      case SAVEASFULLSCREEN:
         OptionalViewFactory.showView("saveasfullscreen", this.getWindow());
         break;

      case REVERT:
         this.runWithProgressView();
         break;

      case CLOSE:
         this.getWindow().handleCloseAction();
         break;

      case GUIEXIT:
      case EXIT:
         this.runWithProgressThread();
         break;

      case PRINT: {
         MainAxisView mainAxisView = null;
         // The main GUI axis view is used when no graphics window name was configured and the
         // first argument is missing or equals "canvasview". Otherwise the graphics window is
         // looked up by the configured name, or else by the first argument.
         if(this.graphicsWindowName == null && (this.arguments == null || this.arguments.length == 0 || "canvasview".equals(this.arguments[0]))) {
            mainAxisView = this.getWindow().getMainGuiAxisView();
         } else {
            GraphicsWindow graphicsWindow = null;
            if(this.graphicsWindowName != null) {
               graphicsWindow = this.getWindow().getGraphicsWindowManager().getWindow(this.graphicsWindowName);
            } else if(this.arguments != null && this.arguments.length > 0) {
               graphicsWindow = this.getWindow().getGraphicsWindowManager().getWindow(this.arguments[0]);
            }

            // Inside a found graphics window, a configured axis view name is looked up by name;
            // without one, the first main axis view is used. A missing window, or a window with no
            // axis views and no configured name, falls back to the main GUI axis view.
            if(graphicsWindow != null && (this.axisViewName != null || graphicsWindow.getMainAxisViews().length > 0)) {
               if(this.axisViewName != null) {
                  mainAxisView = graphicsWindow.getMainAxisView(this.axisViewName);
               } else {
                  mainAxisView = graphicsWindow.getMainAxisViews()[0];
               }
            } else {
               mainAxisView = this.getWindow().getMainGuiAxisView();
            }
         }

         // mainAxisView can still be null here, for example when the main GUI axis view is absent
         // or a configured axis view name is not found; printing is then skipped without any
         // message.
         if(mainAxisView == null) {
            return;
         }

         ViewManager viewManager = this.getWindow().getViewManager();
         // An already registered printsnapshot view is reused; a new one is created only when none
         // exists. The view is registered as its own apply operation and opened as a non-blocking
         // dialog.
         PrintSnapshotView view = (PrintSnapshotView)viewManager.getView("printsnapshot");
         if(view == null) {
            view = new PrintSnapshotView();
         }

         view.addApplyOperation(view);
         view.setMainAxis(mainAxisView);
         viewManager.showDialogAsync(view);
         break;
      }

      case IMPORTMODELIMAGE: {
         // Only PNG and JPEG files are offered; a null result means the dialog was cancelled and
         // nothing changes.
         String thumbnailFile = this.getWindow().selectFile("Thumbnail", null, 0, new FlFileTypes.Type[]{FlFileTypes.Type.PNG, FlFileTypes.Type.JPEG});
         if(thumbnailFile != null) {
            // History recording is paused around the thumbnail change so it does not become a
            // model history step. The finally block turns it back on even if setThumbnail throws.
            this.getModel().hist().disable();

            try {
               this.getModel().setThumbnail(thumbnailFile);
            } finally {
               this.getModel().hist().enable();
            }

            this.updateThumbnailsOnServer();
         }
         break;
      }

      case SAVEMODELIMAGE:
         // Both thumbnail captures need the main GUI axis view and return silently without it; the
         // two cases differ only in the zoomExtents flag passed to saveThumbnails.
         if(this.getWindow().getMainGuiAxisView() == null) {
            return;
         }

         this.saveThumbnails(false);
         break;

      case SAVEMODELIMAGEZOOMEXTENTS:
         if(this.getWindow().getMainGuiAxisView() == null) {
            return;
         }

         this.saveThumbnails(true);
         break;

      case CLEARMODELIMAGE:
         // As with the import above, the thumbnail is cleared with history disabled and re-enabled
         // in finally, and the model history view is then refreshed.
         this.getModel().hist().disable();

         try {
            this.getModel().clearThumbnail();
         } finally {
            this.getModel().hist().enable();
         }

         DesktopWindowUtil.refreshModelHistory(this.getWindow());
         break;

      case CONNECTTOTOMCATSERVER:
         // Connect and disconnect share disconnectFromServer; the flag it receives is the only
         // difference between them.
         this.disconnectFromServer(true);
         break;

      case DISCONNECTFROMTOMCATSERVER:
         this.disconnectFromServer(false);
         break;

      case SAVEVBAHISTORY:
      case SAVEMHISTORY:
      case SAVEJAVAHISTORY: {
         FlFileTypes.Type fileType;
         // Picks the export format: MATLAB for SAVEMHISTORY, VBA for SAVEVBAHISTORY, and JAVA for
         // SAVEJAVAHISTORY through the default branch.
         switch(this.actionType) {
         case SAVEMHISTORY:
            fileType = FlFileTypes.Type.MATLAB;
            break;
         case SAVEVBAHISTORY:
            fileType = FlFileTypes.Type.VBA;
            break;
         default:
            fileType = FlFileTypes.Type.JAVA;
         }

         // The suggested path is the model's saved file path with its extension swapped for the
         // export format's; for a model that was never saved buildSaveFilePath returns null and
         // the dialog gets no default.
         String defaultPath = this.buildSaveFilePath(null, fileType);
         String selectedFile = this.getWindow().selectFile("Save_history", defaultPath, 1, new FlFileTypes.Type[]{fileType});
         if(selectedFile != null) {
            // The model writes its history to the chosen file, with the format given by the first
            // extension registered for the file type; the log entry is written only after save
            // returns.
            this.getModel().save(selectedFile, new FlFileTypes(fileType).getFirstExtension());
            this.getWindow().appendLogMessage("Saved_file#" + FlLocale.encode(selectedFile));
         }
         break;
      }

      case RESETHISTORY: {
         Model model = this.getModel();
         // The compaction error handler is installed only for the duration of resetHist and is
         // removed in finally, so later history resets do not report through this window.
         model.setResetHistoryErrorHandler(new CompactedHistoryErrorHandler(this.getWindow()));

         try {
            model.resetHist();
         } finally {
            model.setResetHistoryErrorHandler(null);
         }
         break;
      }

      case IMPORTMODEL:
         this.importModel();
         break;
      case REMOVEMODELS:
         this.removeModelsFromServer();
         break;
      case CLEARMESHESMENU:
         // Both clear commands ask for YES_NO confirmation first; any answer other than YES leaves
         // the meshes or solutions untouched.
         if (this.getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_operation", "Are_you_sure_you_want_to_clear_all_meshes").equals(QuestionView.Answer.YES)) {
            this.getModel().mesh().clearMeshes();
         }
         break;
      case CLEARSOLUTIONSMENU:
         if (this.getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_operation", "Are_you_sure_you_want_to_clear_all_solutions").equals(QuestionView.Answer.YES)) {
            Iterator iterator;
            SolverSequence sequence;
            // The for-loop's update clause calls clearSolutionData on each sequence right after
            // the body has assigned it, so every solver sequence in the model is cleared.
            for (iterator = this.getModel().sol().iterator(); iterator.hasNext(); sequence.clearSolutionData()) {
               sequence = (SolverSequence) iterator.next();
            }
            // After clearing, the solution toolbar is rebuilt for the current study and the
            // clear_plot_data action is triggered so the plots do not keep showing the removed
            // data.
            SolutionRunner.populateToolbar(this.getWindow(), this.getWindow().getGuiModel().getCurrentStudy());
            this.getWindow().getActionManager().getAction(new CsActionInfo("clear_plot_data")).triggerAction();
         }
      default:
      }
   }

   /**
    * setUpThumbnailFiles returns two paths: index 0 receives the normal thumbnail and index 1 the
    * large one, both captured from the main axis view and tagged with the model tag. The server
    * copy and the history view are updated afterwards.
    */
   private void saveThumbnails(boolean zoomExtents) {
      String[] thumbnailFiles = this.setUpThumbnailFiles("png");
      ViewHelper.getMainAxisView(this.getWindow()).saveModelThumbnail(thumbnailFiles[0], this.getModel().tag(), zoomExtents);
      ViewHelper.getMainAxisView(this.getWindow()).saveModelThumbnailLarge(thumbnailFiles[1], this.getModel().tag(), zoomExtents);
      this.updateThumbnailsOnServer();
   }

   /**
    * Sends the model's thumbnails to the server and then refreshes the model history view; the
    * thumbnail import, capture and clear paths all end here or in the same refresh.
    */
   private void updateThumbnailsOnServer() {
      ModelInternalUtil.downloadThumbNailsToServer(this.getModel());
      DesktopWindowUtil.refreshModelHistory(this.getWindow());
   }

   /**
    * Handles EXIT and GUIEXIT. While a file command is in progress the exit is only scheduled with
    * DeferredExit; otherwise any pending schedule is cancelled and the window's exit handler runs
    * at once.
    */
   private void runWithProgressThread() {
      if(ApplicationUtil.isFileCommandInProgress()) {
         // The second flag is true for GUIEXIT and CLOSE_APPLICATION and false for EXIT.
         DeferredExit.schedule(true, this.actionType == FileAction.Type.GUIEXIT || this.actionType == FileAction.Type.CLOSE_APPLICATION);
      } else {
         DeferredExit.setScheduled(false);
         // When exiting directly the close flag is also set if DeferredExit reports an earlier
         // close request, so EXIT can still close when a close had been asked for.
         this.getWindow().handleExitAction(this.actionType == FileAction.Type.GUIEXIT || this.actionType == FileAction.Type.CLOSE_APPLICATION || DeferredExit.isCloseRequested());
      }

   }

   private void saveModel(MphDesktopWindow window, boolean onServer) {
      // Saves to the model's existing location; the file operations are chosen by model type. The
      // model view is refreshed whether or not the save worked, but the log line is written only
      // on success.
      this.lastResult = FileOperationsFactory.createFor(this.getModel().getModelType()).save(window, this.getModel(), false, onServer);
      DesktopWindowUtil.refreshModelView(this.getWindow());
      if(this.lastResult) {
         window.getPrimaryDesktop().appendLogMessage((onServer?"Saved_file_on_server#":"Saved_file#") + FlLocale.encode(this.getModel().getSaveLocation().getLocationString()));
      }

      // The REVERT action's recordState is called after every save attempt, successful or not.
      this.getWindow().getActionManager().getAction(FileAction.Type.REVERT.getActionName()).recordState();
   }

   private void saveModelOfType(MphDesktopWindow window, ModelType modelType, boolean onServer, boolean fromRecovery) {
      // Runs the type-specific save-as dialog and save. On success the log gets the location and a
      // banner, and library views are refreshed for the new file path; REVERT's state is recorded
      // either way.
      this.lastResult = FileOperationsFactory.createFor(modelType).saveAs(window, this.getModel(), onServer, fromRecovery);
      DesktopWindowUtil.refreshModelView(this.getWindow());
      if(this.lastResult) {
         // Log output always goes to the primary desktop, even when this action belongs to another
         // window.
         window = window.getPrimaryDesktop();
         IModelSaveLocation saveLocation = this.getModel().getSaveLocation();
         String name = saveLocation.getName();
         String locationString = saveLocation.getLocationString();
         window.appendLogMessage((onServer?"Saved_file_on_server#":"Saved_file#") + FlLocale.encode(locationString));
         String banner = " " + FlLocale.getString("Saved#" + name) + " ";
         // Center the banner in a line of 80 '=' characters
         int width = (int)Math.floor(40.0D - (double)banner.length() / 2.0D) + banner.length();
         // Worked example: a banner of 10 characters gives width floor(40 - 5) + 10 = 45, so
         // padLeft adds 35 '=' in front and padRight fills the line to 80 with 35 more. A banner
         // of 11 gives floor(34.5) + 11 = 45, i.e. 34 on the left and 35 on the right.
         String line = FlStringUtil.padLeft(banner, '=', width);
         line = FlStringUtil.padRight(line, '=', 80);
         window.appendProgressLogMessage(line);
         // Library views that show the saved file's path are refreshed so a file saved into a
         // library shows up there.
         LibraryIndex.refreshViews(this.getWindow(), saveLocation.getFilePath());
      }

      this.getWindow().getActionManager().getAction(FileAction.Type.REVERT.getActionName()).recordState();
   }

   private String[] setUpThumbnailFiles(String extension) {
      // Returns the file paths the thumbnails are written to; saveThumbnails relies on two
      // entries, normal first and large second.
      return ModelInternalUtil.setUpThumbnails(this.getModel(), extension);
   }

   /**
    * In RWT mode an application model is saved into the application documents folder and then
    * offered to the user as a browser download. Throws FlException when the save fails.
    */
   private static void saveApplicationAsDownload(MphDesktopWindow window, Model model, boolean fromRecovery) throws FlException {
      String appDocsPath = SystemUtil.getAppDocsPath();
      String filename = ModelInternalUtil.getFilename(model);
      // A model with no file name gets the window's default file name.
      if("".equals(filename)) {
         filename = window.getDefaultFileName();
      }

      FileTypes fileTypes = LibraryFileService.getFileTypes();
      // The target path is built in the default location of the library file service, the same
      // location later used to form the relative download path.
      String filePath = fileTypes.buildPath(appDocsPath, filename, FileTypes.DEFAULT_LOCATION);

      // Use a fresh file name when the file already exists or cannot be checked
      boolean needsNewName;
      try {
         // Any failure while checking existence, including a Throwable, is treated like an
         // existing file, so the save never targets a path whose state is unknown.
         needsNewName = fileTypes.exists(filePath);
      } catch (Throwable e) {
         needsNewName = true;
      }

      if(needsNewName) {
         // The fallback name is made unique in the documents folder with the csapp prefix and the
         // .mph suffix.
         filePath = FileManagerUtil.createUniqueFileName("csapp", ".mph", appDocsPath, fileTypes);
      }

      // The URI is captured before the save and restored right after it, so the model keeps the
      // URI it had before and not whatever the download save assigned.
      ModelUri uri = model.getUri();
      boolean saved = FileUtil.saveToFileName(window, model, true, fromRecovery, filePath);
      model.setUri(uri);
      if(saved) {
         // The download link is the file path relative to the default location, URI-encoded as a
         // path segment, with the query download=true appended before the download starts.
         String downloadUrl = FlStringUtil.encodeURIPathSegment(fileTypes.toRelativePath(filePath, FileTypes.DEFAULT_LOCATION));
         downloadUrl = downloadUrl + "?" + "download=true";
         DownloadHelper.startDownload(downloadUrl);
      } else {
         throw new FlException("Failed_to_save_application");
      }
   }

   /**
    * Saves a standalone application as a new executable. The save dialog offers the current
    * platform's executable type and starts in the folder of the current output path; cancelling
    * returns without changing any setting.
    */
   private static void saveStandaloneApplication(MphDesktopWindow window, Model model) throws FlException {
      PropFeature feature = PropFeatureUtil.findFeatureWithOperation(model.appBuilderFeature(), new IOperationID[]{AppOperationID.EXECUTABLE_APPLICATION});
      ExecutableApplicationOperation operation = (ExecutableApplicationOperation)feature.getOperation();
      FlFileTypes.Type[] types;
      // Only Windows, Linux and macOS are handled; on any other platform an InternalError is
      // thrown before any dialog is shown.
      if(SystemUtil.isWindows) {
         types = new FlFileTypes.Type[]{FlFileTypes.Type.WINDOWS_EXECUTABLE};
      } else if(SystemUtil.isLinux) {
         types = new FlFileTypes.Type[]{FlFileTypes.Type.LINUX_EXECUTABLE};
      } else {
         if(!SystemUtil.isMacOSX) {
            throw new InternalError("Platform is not supported");
         }

         types = new FlFileTypes.Type[]{FlFileTypes.Type.MAC_APPLICATION};
      }

      String file = window.selectFile("Save_as", Paths.get(operation.getOutputPath(), new String[0]).getParent().toAbsolutePath().toString(), 1, types, 0);
      if(file == null) {
         return;
      }

      // The runtime save action and runtime type are read from the feature's string properties;
      // both are written back below before the save runs.
      RuntimeSaveAction saveAction = RuntimeSaveAction.fromPropValue(feature.getString("runtimesaveaction"));
      RuntimeType runtimeType = RuntimeType.fromPropValue(feature.getString("runtimetype"));
      // Switch to a runtime type without the embedded runtime when it is not to be included
      if(runtimeType.isEmbedded) {
         // Only embedded runtime types can change. ASK shows a question, EXCLUDE_RUNTIME converts
         // silently, and any other save action keeps the embedded type.
         switch(saveAction) {
         case ASK:
            boolean includeRuntime = window.getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Save_standalone_application", "Do_you_want_to_include_the_runtime_in_the_standalone_application") == QuestionView.Answer.YES;
            if(!includeRuntime) {
               saveAction = RuntimeSaveAction.EXCLUDE_RUNTIME;
               // Excluding the runtime maps EMBEDDED_FULL to DOWNLOAD_FULL and every other
               // embedded type to DOWNLOAD; the EXCLUDE_RUNTIME case below uses the same mapping.
               if(runtimeType == RuntimeType.EMBEDDED_FULL) {
                  runtimeType = RuntimeType.DOWNLOAD_FULL;
               } else {
                  runtimeType = RuntimeType.DOWNLOAD;
               }

               // Only a NO answer stores EXCLUDE_RUNTIME in the feature, so later saves convert
               // without asking again. A YES keeps both ASK and the embedded type.
               feature.set("runtimesaveaction", saveAction.propValue);
            }
            break;
         case EXCLUDE_RUNTIME:
            if(runtimeType == RuntimeType.EMBEDDED_FULL) {
               runtimeType = RuntimeType.DOWNLOAD_FULL;
            } else {
               runtimeType = RuntimeType.DOWNLOAD;
            }
            break;
         default:
            break;
         }
      }

      // The runtime type is written back on every path, even when it was not changed, before the
      // save starts with the chosen file.
      feature.set("runtimetype", runtimeType.propValue);
      saveApplicationWithProgress(window, feature, operation, file);
   }

   /**
    * Overwrites the existing executable at the operation's current output path. The user is asked
    * first unless the operation reports that it can overwrite silently, and a NO answer cancels
    * the save.
    */
   private static void overwriteStandaloneApplication(MphDesktopWindow window, Model model) throws FlException {
      PropFeature feature = PropFeatureUtil.findFeatureWithOperation(model.appBuilderFeature(), new IOperationID[]{AppOperationID.EXECUTABLE_APPLICATION});
      ExecutableApplicationOperation operation = (ExecutableApplicationOperation)feature.getOperation();
      if(!operation.canOverwriteSilently()) {
         boolean keepExisting = window.getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Save_standalone_application", "Do_you_want_to_overwrite_the_standalone_application") == QuestionView.Answer.NO;
         if(keepExisting) {
            return;
         }
      }

      saveApplicationWithProgress(window, feature, operation, operation.getOutputPath());
   }

   /**
    * Public entry that saves the executable to the current output path with no confirmation and no
    * runtime changes.
    */
   public static void saveExecutableApplication(MphDesktopWindow window, Model model) {
      PropFeature feature = PropFeatureUtil.findFeatureWithOperation(model.appBuilderFeature(), new IOperationID[]{AppOperationID.EXECUTABLE_APPLICATION});
      ExecutableApplicationOperation operation = (ExecutableApplicationOperation)feature.getOperation();
      saveApplicationWithProgress(window, feature, operation, operation.getOutputPath());
   }

   /**
    * Runs operation.save inside a progress runnable whose tracker has a total of 110 and is
    * finished by the runnable itself, then returns the string the save produced.
    */
   private static String saveApplicationWithProgress(MphDesktopWindow window, PropFeature feature, ExecutableApplicationOperation operation, String path) {
      ProgressTracker progress = new ProgressTracker("Saving application", 110.0D, true);
      // The one-element array lets the anonymous runnable hand its result back out, since a local
      // captured by the inner class must be effectively final.
      String[] result = new String[1];
      FileUtil.prepareGuiProgress(progress, window);
      RunnableProgressHandler.runWithProgress(window, new ProgressRunnable(progress) {
         protected void execute() {
            result[0] = operation.save(feature, path);
            progress.finish();
         }
      }, progress.getProgressHandle());
      return result[0];
   }

   /**
    * Derives an export path from the model's saved file path. Returns null when that path is
    * empty, meaning the model has no file yet.
    */
   private String buildSaveFilePath(String name, FlFileTypes.Type fileType) {
      String path = this.getModel().getSaveLocation().getFilePath();
      String result = null;
      if(path.length() > 0) {
         String extension = (new FlFileTypes(fileType)).getFirstExtension();
         if(name != null) {
            // With a name, the file part is replaced by name plus the new extension in the same
            // folder; the extension swap below then leaves that extension in place.
            path = (new File((new File(path)).getParent(), name)).getPath() + "." + extension;
         }

         String currentExtension = FlStringUtil.getExtension(new File(path));
         // As many trailing characters as the current extension has are cut off and the new
         // extension is appended; the doAction caller passes a null name, so only this swap
         // applies there.
         result = path.substring(0, path.length() - currentExtension.length()) + extension;
      }

      return result;
   }

   /**
    * Runs only after the save check passes, and only if no test-run application window is open or
    * that window agrees to close; the primary desktop then prepares to leave the server using the
    * model's file path.
    */
   protected void disconnectFromServer(boolean connect) {
      if(this.getWindow().getPrimaryDesktop().askAboutSavingIfDirty()) {
         DesktopWindow testRunWindow = CsApplication.getInstance().getWindowManager().findWindow("testrunapplication");
         if(testRunWindow == null || testRunWindow.close()) {
            this.getWindow().getPrimaryDesktop().prepareDisconnectFromServer(this.getModel().getFilePath());
         }
      }

   }

   /**
    * Shows an open dialog, asks about unsaved work, checks file access, and opens the file once
    * any password has been supplied. lastResult becomes true only if FileUtil.openFile reports
    * success.
    */
   private void openModel() {
      final MphDesktopWindow primaryDesktop = this.getWindow().getPrimaryDesktop();
      this.lastResult = false;
      // MPH is always offered, DESIGN only when that model type is valid, and MPH_BINARY last.
      ArrayList fileTypes = new ArrayList(Arrays.asList(new FlFileTypes.Type[]{FlFileTypes.Type.MPH}));
      if(ModelType.DESIGN.isValid()) {
         fileTypes.add(FlFileTypes.Type.DESIGN);
      }

      fileTypes.add(FlFileTypes.Type.MPH_BINARY);
      // ALL_ZENTARIA_TYPES is a static shared by other code. It is set before the two aggregate
      // filters are inserted at the front, so it holds only the concrete file types.
      FlFileTypes.ALL_ZENTARIA_TYPES = (FlFileTypes.Type[])fileTypes.toArray(new FlFileTypes.Type[fileTypes.size()]);
      fileTypes.add(0, FlFileTypes.Type.ALL_SUPPORTED);
      fileTypes.add(1, FlFileTypes.Type.ALL_ZENTARIA);
      // The list now starts with the two aggregate filters followed by the concrete types; a null
      // result means the dialog was cancelled.
      final String file = this.getWindow().selectFile("Open[file]", null, 0, (FlFileTypes.Type[])fileTypes.toArray(new FlFileTypes.Type[fileTypes.size()]), 1);
      if(file != null) {
         if(primaryDesktop.askAboutSavingIfDirty()) {
            // The save question comes before the access check, so a file that fails the check
            // still follows the user's save decision about the current model.
            if(FileManagerUtil.checkFileAccess(file, FileTypes.DEFAULT_LOCATION)) {
               FileUtil.checkPasswordAndApply(file, primaryDesktop, new PasswordPrompt() {
                  @Override
                  public void onPasswordReady() throws FlException {
                     // Runs once the password step completes, possibly after this method has
                     // returned, so lastResult is set through the outer instance and not returned.
                     FileAction.this.lastResult = FileUtil.openFile(primaryDesktop, file, true, this.encryptedCredentials);
                  }
               });
            }
         }
      }
   }

   /**
    * Like openModel but limited to recovery files and without the file access check; the password
    * callback opens the recovery and stores its outcome in lastResult.
    */
   private void openRecovery() {
      final MphDesktopWindow primaryDesktop = this.getWindow().getPrimaryDesktop();
      this.lastResult = false;
      final String file = this.getWindow().selectFile("Open[file]", null, 0, new FlFileTypes.Type[]{FlFileTypes.Type.RECOVERY});
      if(file != null) {
         if(primaryDesktop.askAboutSavingIfDirty()) {
            FileUtil.checkPasswordAndApply(file, primaryDesktop, new PasswordPrompt() {
               @Override
               public void onPasswordReady() throws FlException {
                  FileAction.this.lastResult = FileUtil.openRecovery(primaryDesktop, file, this.encryptedCredentials);
               }
            });
         }
      }
   }

   /**
    * Reverts the model to its last saved copy. It runs only for a saved model, and only after the
    * user confirms in a YES_NO question naming the save location.
    */
   private void runWithProgressView() {
      this.lastResult = false;
      final Model model = this.getModel();
      if(FileUtil.isSaved(model)) {
         final IModelSaveLocation saveLocation = model.getSaveLocation();
         QuestionView.Answer answer = this.getWindow().getViewManager().showQuestionDialog(QuestionView.Type.YES_NO, "Revert_to_saved", "Revert_to_the_last_saved_version_of#" + FlLocale.encode(saveLocation.getName()));
         // Any answer other than NO goes ahead.
         if(answer != QuestionView.Answer.NO) {
            switch(saveLocation.getLocationType()) {
            case DATABASE:
               // A database location is reopened from the root node's database descriptor;
               // lastResult stays false on this path even after the reload.
               DatabaseModelDescriptor descriptor = model.getNode().getRoot().getDatabaseModelDescriptor();
               FileUtil.openFromDatabase(this.getWindow(), descriptor, true);
               this.lastResult = false;
               break;
            default:
               final String filePath = saveLocation.getFilePath();
               if(!FlStringUtil.isNullOrEmpty(filePath)) {
                  // A read-only lock on the file is removed before reopening; an empty or null
                  // path skips this step.
                  FileLockManager.removeReadOnlyFile(filePath);
               }

               PasswordPrompt prompt = new PasswordPrompt() {
                  @Override
                  protected void onPasswordReady() {
                     MphDesktopWindow primaryDesktop = FileAction.this.getWindow().getPrimaryDesktop();
                     IModelManager modelManager = ModelInternalUtil.getModelManager();
                     // Loading is allowed to go ahead when licenses are unavailable, and the
                     // finally block switches that back off even if open throws.
                     modelManager.setAllowUnavailableLicensesOnLoad(true);

                     try {
                        FileOperationsFactory.createFor(model.getModelType()).open(primaryDesktop, filePath, this.encryptedCredentials);
                     } finally {
                        modelManager.setAllowUnavailableLicensesOnLoad(false);
                     }

                     String name = saveLocation.getName();
                     String banner = " " + FlLocale.getString("Opened#" + FlLocale.encode(name)) + " ";
                     // Center the banner in a line of 80 '=' characters
                     int width = (int)Math.floor(40.0D - (double)banner.length() / 2.0D) + banner.length();
                     String line = FlStringUtil.padLeft(banner, '=', width);
                     line = FlStringUtil.padRight(line, '=', 80);
                     primaryDesktop.appendProgressLogMessage(line);
                     primaryDesktop.appendLogMessage("Opened_file#" + FlLocale.encode(saveLocation.getLocationString()));
                     FileUtil.addMessageIfAnythingHidden(primaryDesktop);
                     // A model reopened while the NEW_MODEL perspective is showing gets its
                     // perspective reset; lastResult is set to true only after the log messages
                     // are written.
                     if(primaryDesktop.getPerspectiveManager().getCurrentPerspective() == PerspectiveManager.PerspectiveID.NEW_MODEL) {
                        primaryDesktop.getPerspectiveManager().resetPerspective(primaryDesktop);
                     }

                     FileAction.this.lastResult = true;
                  }
               };
               // The password check runs against the file path with this window; the prompt above
               // does the reopening once it is ready.
               FileUtil.checkPasswordAndApply(filePath, this.getWindow(), prompt);
            }
         }
      }
   }

   private void importModel() {
      ViewManager viewManager = this.getWindow().getViewManager();
      // When the model manager holds exactly one model, a message says there is nothing to import
      // and no save question is asked.
      if(ModelInternalUtil.getModelManager().getAllModels().size() == 1) {
         viewManager.showMessageDialog("Import_application_from_server", "There_are_no_applications_to_import");
      } else if(this.getWindow().getPrimaryDesktop().askAboutSavingIfDirty()) {
         ImportModelView view = (ImportModelView)viewManager.getView("importmodel");
         if(view == null) {
            view = new ImportModelView();
         }

         // The importmodel view is reused when registered, otherwise created, then set as its own
         // apply operation and shown without blocking.
         view.addApplyOperation(view);
         viewManager.showDialogAsync(view);
      }

   }

   private void removeModelsFromServer() {
      ViewManager viewManager = this.getWindow().getViewManager();
      boolean removable = false;
      IModelUsageHandler usageHandler = ModelInternalUtil.getModelManager().getModelUsageHandler();
      // Scans every model the manager holds and stops at the first one not in use by any session;
      // one such model is enough to open the removal dialog.
      Iterator iterator = ModelInternalUtil.getModelManager().getAllModels().iterator();

      while(iterator.hasNext()) {
         Model model = (Model)iterator.next();
         if(!usageHandler.isInUseByAnySession(model.getModelID())) {
            removable = true;
            break;
         }
      }

      if(!removable) {
         viewManager.showMessageDialog("Remove_applications_from_server", "There_are_no_applications_which_can_be_removed_Only_applications_not_in_use_by_any_other_client_can_be_removed");
      } else {
         RemoveModelsView view = (RemoveModelsView)viewManager.getView("removemodels");
         if(view == null) {
            view = new RemoveModelsView();
         }

         view.addApplyOperation(view);
         viewManager.showDialogAsync(view);
      }

   }

   /**
    * Reports the outcome stored by the last open, save or revert run, so callers read it after
    * doAction.
    */
   public boolean getLastResult() {
      return this.lastResult;
   }

   @Override
   public void updateSavedState() {
      // For the save, open and revert types the window is marked dirty when lastResult is true and
      // left alone otherwise; those cases fall into the default break. RESETHISTORY always clears
      // the dirty flag.
      switch(this.actionType) {
      case SAVE:
      case SAVEONSERVERFROMRECOVERY:
      case SAVEONSERVERAS:
      case SAVEONSERVER:
      case SAVEASFROMRECOVERY:
      case SAVEAS:
      case SAVEMPH:
      case SAVEMPHPHB:
      case OPENRECOVERYDIRECTORY:
      case OPEN:
      case REVERT:
         if(this.lastResult) {
            this.setWindowDirty(true);
         }
      default:
         break;
      case RESETHISTORY:
         this.setWindowDirty(false);
      }

   }

   @Override
   public boolean isEnabled() {
      // REVERT is enabled only when the window has a model and FileUtil.isSaved reports it saved.
      // CLEARSOLUTIONSMENU is enabled only when at least one solver sequence is non-empty.
      switch(this.actionType) {
      case REVERT:
         if(this.getWindow().getModel() == null) {
            return false;
         }

         return FileUtil.isSaved(this.getWindow().getModel());
      case CLEARSOLUTIONSMENU:
         boolean hasSolutions = false;
         Model model = this.getWindow().getModel();
         // No model, no solution container or a null solution list all mean there is nothing to
         // clear, so false is returned.
         if(model == null || model.sol() == null || model.sol().getSolutions() == null) {
            return hasSolutions;
         }

         Iterator iterator = model.sol().iterator();

         while(iterator.hasNext()) {
            SolverSequence sequence = (SolverSequence)iterator.next();
            // Once a non-empty sequence is found the || skips the isEmpty calls for the rest,
            // though the loop still walks to the end.
            hasSolutions = hasSolutions || !sequence.isEmpty();
         }

         return hasSolutions;
      default:
         return super.isEnabled();
      }
   }

   @Override
   protected void initialize(DesktopWindow window) {
      super.initialize(window);
      // Visibility before this call is kept so that visible and enabled are changed only when
      // visibility actually flips; other types stay visible and keep their current enabled state.
      boolean wasVisible = this.isVisible();
      boolean visible = true;
      Model model = this.getWindow().getModel();
      switch(this.actionType) {
      case SAVEMODELIMAGEZOOMEXTENTS:
      case SAVEMODELIMAGE:
      case IMPORTMODELIMAGE:
      case CLEARMODELIMAGE:
         visible = model == null || !ModelType.DESIGN.equals(model.getModelType());
         break;
      case SAVEVBAHISTORY:
      case SAVEMHISTORY:
      case SAVEJAVAHISTORY:
      case RESETHISTORY:
         visible = model == null || !ModelType.DESIGN.equals(model.getModelType());
         break;
      case SAVEMPH:
         visible = model == null || ModelType.MODEL.equals(model.getModelType());
         break;
      case SAVEMPHPHB:
         visible = model != null && ModelType.DESIGN.equals(model.getModelType());
         break;
      case CLEARSOLUTIONSMENU:
         // CLEARSOLUTIONSMENU records the state of the registered CLEARSOLUTIONSMENU action
         // through the action manager, then falls through to share the DESIGN visibility rule of
         // CLEARMESHESMENU.
         this.getWindow().getActionManager().getAction(FileAction.Type.CLEARSOLUTIONSMENU.getActionName()).recordState();
      case CLEARMESHESMENU:
         visible = model == null || !ModelType.DESIGN.equals(model.getModelType());
         break;
      case REVERT:
         this.recordState();
         break;
      }

      if(visible != wasVisible) {
         this.setVisible(visible);
         this.setEnabled(visible);
      }

   }

   @Override
   public boolean allowEnabledWhileParentDisabled() {
      boolean allowed = true;
      switch(this.actionType) {
      case GUIEXIT:
      case REMOVEMODELS:
      case CONNECTTOTOMCATSERVER:
      case DISCONNECTFROMTOMCATSERVER:
      case RESETHISTORY:
      case IMPORTMODEL:
      case REVERT:
      case SAVEONSERVERFROMRECOVERY:
      case SAVEONSERVERAS:
      case SAVEONSERVER:
      case SAVEASFROMRECOVERY:
      case SAVEASFULLSCREEN:
      case SAVEAS:
      case SAVE:
      case OPENRECOVERYDIRECTORY:
      case OPENAPPLIB:
      case OPENADDINLIB:
      case OPENFULLSCREEN:
      case OPEN:
      case NEW:
      case BLANK_MODEL_CLEAR_DIRTY:
      case BLANK_MODEL:
         break;
      default:
         allowed = super.allowEnabledWhileParentDisabled();
      }

      return allowed;
   }

   @Override
   public UndoType getUndoType() {
      switch(this.actionType) {
      case REMOVEMODELS:
      case EXIT:
      case GUIEXIT:
      case SAVEMPH:
      case SAVEMPHPHB:
      case SAVEVBAHISTORY:
      case SAVEMHISTORY:
      case SAVEJAVAHISTORY:
      case SAVEMODELIMAGEZOOMEXTENTS:
      case SAVEMODELIMAGE:
      case IMPORTMODELIMAGE:
      case CLEARMODELIMAGE:
      case PRINT:
      case CLOSE:
      case REVERT:
      case SAVEONSERVERFROMRECOVERY:
      case SAVEONSERVERAS:
      case SAVEONSERVER:
      case SAVEASFROMRECOVERY:
      case SAVEASFULLSCREEN:
      case SAVEAS:
      case SAVE:
      case OPENRECOVERYDIRECTORY:
      case OPENAPPLIB:
      case OPENADDINLIB:
      case OPENFULLSCREEN:
      case OPEN:
      case CLOSE_APPLICATION:
      case NEW_EMPTY_MODEL:
      case BLANK_MODEL_CLEAR_DIRTY:
      case BLANK_MODEL:
         return UndoType.NONE;
      case IMPORTMODEL:
      case DISCONNECTFROMTOMCATSERVER:
      case CONNECTTOTOMCATSERVER:
      case CLEARSOLUTIONSMENU:
      case NEW:
         return UndoType.CLEAR;
      case CLEARMESHESMENU:
      case RESETHISTORY:
         return UndoType.NORMAL;
      // Every constant of Type has a case above, so this exception is reached only for a constant
      // added to the enum without a case here.
      default:
         throw new IllegalStateException("Unknown action type.");
      }
   }

   protected boolean forceBlockXFileRecording() {
      return false;
   }

   @Override
   public String getRibbonHelpKey() {
      String helpKey;
      switch(this.actionType) {
      case OPENADDINLIB:
         helpKey = "view_addin_library";
         break;
      case OPENAPPLIB:
         helpKey = "view_application_library";
         break;
      default:
         helpKey = super.getRibbonHelpKey();
      }

      return helpKey;
   }

   @Override
   public TooltipMode getTooltipMode() {
      TooltipMode mode;
      switch(this.actionType) {
      case GUIEXIT:
      case REMOVEMODELS:
      case DISCONNECTFROMTOMCATSERVER:
      case CONNECTTOTOMCATSERVER:
      case IMPORTMODEL:
      case PRINT:
         mode = TooltipMode.SIMPLE;
         break;
      default:
         mode = super.getTooltipMode();
      }

      return mode;
   }

   /**
    * Each constant carries the localization key for its text, an optional tooltip, an optional
    * icon file name and optional keyboard accelerators. The action name used for lookups is
    * derived from the constant name.
    */
   public static enum Type {
      BLANK_MODEL("Blank_model", "empty_model_mph.png"), 
      BLANK_MODEL_CLEAR_DIRTY("Blank_model", "empty_model_mph.png"),
      /**
       * A single accelerator, as for SAVE and CLOSE, is passed through the varargs parameter and
       * stored as a one-element array.
       */
      NEW("New[file]", "new.png", new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator[]{new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator("ACCEL+N")}), 
      NEW_EMPTY_MODEL("#New_empty_model", "new.png"), 
      CLOSE_APPLICATION("Close_application", "Close_application", "close_application.png"),
      /**
       * The OPEN/OPENFULLSCREEN and SAVEAS/SAVEASFULLSCREEN pairs use opposite checks, so in each
       * pair exactly one gets the shortcut; the check runs once, when the enum is initialized.
       */
      OPEN("Open[file]...", "Open[file]", "open.png", SystemUtil.isPreviewModelDatabase()?null:new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator[]{new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator("ACCEL+O")}),
      OPENFULLSCREEN("Open[file]...", "Open[file]", "open.png", !SystemUtil.isPreviewModelDatabase()?null:new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator[]{new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator("ACCEL+O")}),
      OPENADDINLIB("Add-in_libraries", "window_addin_library.png"), 
      OPENAPPLIB("Application_libraries", "window_application_library.png"), 
      OPENRECOVERYDIRECTORY("Open[file]...", "Open[file]", "open.png"), 
      SAVE("Save", "save.png", new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator("ACCEL+S")), 
      SAVEAS("Save_as...", "save_as.png", SystemUtil.isPreviewModelDatabase()?null:new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator[]{new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator(SystemUtil.Platform.WINDOWS, "ACCEL+SHIFT+S")}), 
      SAVEASFULLSCREEN("Save_as...", "save_as.png", !SystemUtil.isPreviewModelDatabase()?null:new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator[]{new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator(SystemUtil.Platform.WINDOWS, "ACCEL+SHIFT+S")}),
      SAVEASFROMRECOVERY("Save_as...", "save_as.png"), 
      SAVEONSERVER("Save_on_server", "save_on_server.png"), 
      SAVEONSERVERAS("Save_on_server_as...", "save_on_server_as.png"), 
      SAVEONSERVERFROMRECOVERY("Save_on_server_as...", "save_on_server_as.png"), 
      REVERT("Revert_to_saved", "revert_to_saved.png"), 
      CLOSE("Close", "close.png", new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator(SystemUtil.Platform.WINDOWS, "ACCEL+W")), 
      PRINT("Print...", "Print", "print.png", new com.zentaria.widgets.actions.CsAction.KeyboardAccelerator("ACCEL+P")), 
      /**
       * The (String) cast selects the two-string constructor with a null icon and no accelerators;
       * the action constructor then passes a null CsIcon.
       */
      IMPORTMODELIMAGE("Load_from_file...", (String)null), 
      SAVEMODELIMAGE("Set_from_Graphics_window[thumbnail]", (String)null), 
      SAVEMODELIMAGEZOOMEXTENTS("Set_from_Graphics_window[thumbnail]", (String)null), 
      CLEARMODELIMAGE("Clear[thumbnail]", (String)null), 
      CONNECTTOTOMCATSERVER("Connect_to_server...", "connect_to_server.png"), 
      DISCONNECTFROMTOMCATSERVER("Disconnect_from_server", "disconnect_from_server.png"), 
      SAVEJAVAHISTORY("Save_as_model_file_for_Java...", "save_as_model_jfile.png"), 
      SAVEMHISTORY("Save_as_model_file_for_MATLAB...", "save_as_model_mfile.png"), 
      SAVEVBAHISTORY("Save_as_model_file_for_VBA...", "save_as_model_vbafile.png"), 
      SAVEMPH("Save_as_MPH-file...", "save_as_mphfile.png"), 
      SAVEMPHPHB("Save_as_MPHPHB-file...", "save_as_mphphbfile.png"), 
      RESETHISTORY("Compact_history", "resethistory.png"), 
      IMPORTMODEL("Import_application_from_server...", "import_model_from_server.png"), 
      REMOVEMODELS("Remove_applications_from_server...", "remove_models_from_server.png"), 
      CLEARMESHESMENU("Clear_all_meshes", "clear_all_meshes.png"),
      CLEARSOLUTIONSMENU("Clear_all_solutions", "clear_all_solutions.png"),
      EXIT("Exit", "exit.png"), 
      GUIEXIT("Exit", "exit.png");

      private String text;
      private String toolTip;
      private String icon;
      private com.zentaria.widgets.actions.CsAction.KeyboardAccelerator[] keyboardAccelerators;

      /**
       * Uses the text as the tooltip too, so a text ending in "..." gets a tooltip without the
       * ellipsis.
       */
      private Type(String text, String icon, com.zentaria.widgets.actions.CsAction.KeyboardAccelerator ... accelerators) {
         this(text, text, icon, accelerators);
      }

      private Type(String text, String toolTip, String icon, com.zentaria.widgets.actions.CsAction.KeyboardAccelerator ... keyboardAccelerators) {
         this.text = text;
         this.toolTip = toolTip;
         // A trailing ellipsis is removed from the tooltip only; for example "Save_as..." keeps
         // its text but gets the tooltip "Save_as". A null tooltip is stored unchanged.
         if(toolTip != null && toolTip.endsWith("...")) {
            this.toolTip = toolTip.substring(0, toolTip.length() - "...".length());
         }

         this.icon = icon;
         this.keyboardAccelerators = keyboardAccelerators;
      }

      /**
       * Lower-cases the constant name with Locale.ENGLISH, for example SAVEAS becomes "saveas", so
       * the name does not depend on the default locale's case rules; doAction uses it to find
       * actions in the action manager.
       */
      public String getActionName() {
         return this.toString().toLowerCase(Locale.ENGLISH);
      }

      public String getText() {
         return text;
      }

      public String getIcon() {
         return this.icon;
      }
   }
}
