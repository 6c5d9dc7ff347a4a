/*
 * Lets the user pick a model file and launches it as an application. After a file is chosen and
 * unsaved work is settled, openModel runs a password prompt, skipped when a database descriptor is
 * given. The prompt's callback loads the model under a cancelable progress task that fills a
 * shared ModelFactory. It then sets up application nodes from the root operation, resets the
 * primary desktop to the new model and shows the created entities.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.LoadedGuiModel;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ModelFactory;
import com.zentaria.guimph.modnav.ModelNavigatorBuilder;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.guimph.util.PasswordPrompt;
import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.operations.IApplicationOperation;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.nativeutil.runnable.ProgressTask;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.io.IOException;
import java.util.HashMap;

/**
 * Action for running an application.
 */
@SuppressWarnings("nls")
public class RunApplicationAction extends MphBaseAction {
  
  public static final String ACTION_LABEL = "Run_application";
  public static final String ACTION_KEY = "run_application";
  public static final String ICON_FILE = "use_app_mph.png";
  
  public RunApplicationAction() {
    super(ACTION_KEY, ACTION_LABEL, new CsIcon(ICON_FILE));
  }
  
  @Override
  public boolean isVisible() {
    return true;
  }

  @Override
  protected void doAction() {
    String selected = getWindow().selectFile(ACTION_LABEL, null, 0,
        ModelType.MODEL.getOpenFileTypes());
    // Nothing is opened when no file was selected.
    if (selected == null) {
      return;
    }
    // Stops when askAboutSavingIfDirty returns false, leaving the current model in place.
    if (!getWindow().getPrimaryDesktop().askAboutSavingIfDirty()) {
      return;
    }
    openModel(selected, null, getWindow().getPrimaryDesktop());    
  }
  
  public static void openModel(final String path,
      final DatabaseModelDescriptor descriptor, final MphDesktopWindow window) {
    
    final HashMap modelMap = new HashMap();
    final ModelFactory modelFactory = new ModelFactory();
    // The factory starts marked as failed. launchApplication later fills in the model, GUI model
    // and load error, which the callback reads after loading.
    modelFactory.setFailed(true);
    
    PasswordPrompt action = new PasswordPrompt() {
      @Override
      public void onPasswordReady() {
        // launch app with model object
        launchApplication(window, path, descriptor, modelFactory, this.encryptedCredentials);
        Model model = modelFactory.getModel();
        // When no model was set, the desktop is left as it was.
        if (model != null) {
          // setup app nodes
          IApplicationOperation aOp = (IApplicationOperation) model.getRootOperation();
          aOp.setupApplicationNodes(model);
          // refresh desktop with app gui nodes
          refreshDesktop(window, modelFactory);
          ModelNavigatorBuilder.showCreatedEntities(window, modelMap, model);
        }
      }
    };
    
    if (descriptor != null) {
      // no password check required
      action.apply();
    } else {
      FileUtil.checkRuntimePasswordAndApply(path, window, action);
    }
    
  }
  
  // No save needed when running an application.
  @Override
  public void updateSavedState() {
    // Do nothing.
  }

  @Override
  public UndoType getUndoType() {
    return UndoType.NONE;
  }
  
  @Override
  public boolean allowEnabledWhileParentDisabled() {
    return true;
  }

  @Override
  public CsAction.TooltipMode getTooltipMode() {
    return CsAction.TooltipMode.EXTENDED;
  }
  
  private static void launchApplication(final MphDesktopWindow window,
      final String path, final DatabaseModelDescriptor descriptor,
      final ModelFactory modelFactory, final String... files) {
    
    final boolean fromDescriptor = descriptor != null;
    String title = fromDescriptor ? descriptor.getModelVersionTitle() :
      LibraryFileService.getInstance().getDisplayName(path, null);
    // shorten long titles to their start and end
    if (title.length() > 50)
      title = new StringBuilder(title.substring(0, 25)).append("...").
        append(title.substring(title.length() - 25, title.length())).toString();
    // Titles over 50 characters were cut above. A 60-character title becomes its first 25
    // characters, "...", and its last 25, which is 53 characters in all.
    final String detail = "Launching_application[file]#" + FlLocale.encode(title);
    final ProgressMonitor runnable = new ProgressMonitor(detail) {
      @Override
      public void setProgress(double p) {
        super.setProgress(p);
        if (isCanceled()) {
          // Throwing from setProgress is how a cancel aborts the loading task. The cancel
          // exception is caught below and makes launchApplication return quietly.
          throw new FlException("<CANCEL>");
        }
      }
    };
    
    // This tag is reserved before loading so that a model under it can be removed if loading
    // fails.
    final String fdModelTag = ModelInternalUtil.uniquetag("Model");
    final ProgressTask loadRunnable = new ProgressTask(runnable) {
      @Override
      public boolean isCancelable() {
        return true;
      }
      @Override
      public void execute() {
        IModelManager modelManager = ModelInternalUtil.getModelManager();
        try {
          if ( ! fromDescriptor) {
            InputTree libTree = FileManagerUtil.getFileProperties(path);
            // Only the value "on" in the file's properties allows unavailable licenses. The
            // finally block resets the flag to false so that later loads are not affected.
            boolean loadMissingPlugin = (libTree != null) && ("on".equals(libTree.getValue("ignoreLicenseErrors")));
            modelManager.setAllowUnavailableLicensesOnLoad(loadMissingPlugin);
          }
          
          LoadedGuiModel lgm = (LoadedGuiModel) ModelInternalUtil.loadApplicationLoadedModel(
              fdModelTag, path, descriptor, runnable, files);
          modelFactory.setModel(lgm.model);
          modelFactory.setGuiModel(lgm.guiModel);
          // The load error is handed to the factory alongside the model instead of being thrown
          // here.
          modelFactory.setException(lgm.loadError);
        } catch (IOException e) {
          throw new FlException(e);
        } finally {
          // finish runs on every path, including IOException and cancel, so the progress monitor
          // is finished before the task ends.
          runnable.finish();
          if ( ! fromDescriptor) {
            modelManager.setAllowUnavailableLicensesOnLoad(false);
          }
        }
      }
    };
    
    try {
      RunnableProgressHandler.runWithProgress(window, loadRunnable, runnable.getProgressInfo());
    } catch (FlException e) {
      // A cancel returns without removing the model or rethrowing. Any other failure removes the
      // model registered under fdModelTag and propagates the exception.
      if (e.isCancelException()) {
        return;
      }
      ModelInternalUtil.remove(fdModelTag);
      throw e;
    }
  }
  
  private static void refreshDesktop(MphDesktopWindow window,
      ModelFactory modelFactory) {
    MphDesktopWindow desktop = window.getPrimaryDesktop();
    // Resets with type NEW using the factory's model, refreshes the title, and only then
    // initializes the new model with type UPDATE.
    desktop.reset(MphDesktopWindow.ResetType.NEW, modelFactory);
    desktop.updateTitle();
    desktop.initializeNewModel(MphDesktopWindow.ResetType.UPDATE);
  }

}
