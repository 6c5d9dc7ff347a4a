/*
 * Saves, exports, opens and imports models for a desktop window. Each request first goes through
 * user prompts: application-library overwrite, recovery files, older-version conversion and file
 * locks. The work then runs inside a progress-reporting runnable. Save requests pass from save to
 * saveAs and saveToFileName, or on an application server to saveToServer, which writes a temporary
 * file and copies it into the application directory. Before saving, the save paths bind the
 * progress monitor and window to the shared model manager through prepareGuiProgress. Open
 * requests load through the model manager or a database provider, then restart the GUI with a
 * ModelFactory and update recent-file lists and logs.
 */
package com.zentaria.guimph.util;

import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ViewManager;
import com.zentaria.gui.WindowType;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.LoadedGuiModel;
import com.zentaria.guimph.MphApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ModelFactory;
import com.zentaria.guimph.ModelLoadSaveManager;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.OpenModelClassAction;
import com.zentaria.guimph.database.DatabaseActionProvider;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.search.FileOperations;
import com.zentaria.guimph.search.FileOperationsFactory;
import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.model.database.DatabaseMphProviderFactory;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.HideDraw;
import com.zentaria.model.dbimodel.HideGeom;
import com.zentaria.model.dbimodel.HideMesh;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.operations.MissingGeometryBuildData;
import com.zentaria.model.util.IModelManager;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelLoadUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativemph.util.load.DefaultLoadPromptHandler;
import com.zentaria.nativemph.util.load.LoadPromptHandler;
import com.zentaria.nativemph.util.load.PresetLoadPromptHandler;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.runnable.RunnableProgress;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.nativeutil.runnable.RunnableWorker;
import com.zentaria.nativeutil.runnable.SilentProgress;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsPermission;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.FlVersion;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.QuestionAnswer;
import com.zentaria.util.compile.ModelClassRunner;
import com.zentaria.util.exceptions.CadKernelException;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.file.FileLockManager;
import com.zentaria.util.interfaces.AppServerObserver;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.interfaces.XmlElement;
import com.zentaria.util.license.LicenseChecker;
import com.zentaria.util.location.IModelSaveLocation;
import com.zentaria.util.logger.FlLogger;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers only, with no fields of their own. Shared state lives in Preferences,
 * FileLockManager, system properties and the global model manager. Runnables hand results back
 * through one-element boolean arrays: a cancel exception becomes false, and any other FlException
 * propagates.
 */
public class FileUtil
{

	/**
	 * True only for FILE or DRAFT save locations. Any other location type gives false, which makes
	 * save fall through to saveAs.
	 */
	public static boolean isSaved(Model model)
	{
		IModelSaveLocation.LocationType saveLocationType = model.getSaveLocation().getLocationType();
		if (saveLocationType == IModelSaveLocation.LocationType.FILE || saveLocationType == IModelSaveLocation.LocationType.DRAFT)
		{
			return true;
		}
		return false;
	}

	/**
	 * Both tests must hold: the standardized model path must start with the "applications" library
	 * root, and FileManagerUtil must also accept it as a library file for the model's tag.
	 */
	private static boolean isInApplicationLibrary(Model model)
	{
		String applicationsLibrary = Preferences.getInstance().getLibraryRoot("applications");
		String modelFilePath = SystemUtil.standardizeClientPath(model.getFilePath());
		if (modelFilePath.startsWith(applicationsLibrary) && FileManagerUtil.isLibraryFile(modelFilePath, model.tag()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns whether the model was written. The checks run in a fixed order: the
	 * application-library warning, then the server branch, then an in-place save for an already
	 * saved writable file, and otherwise saveAs.
	 */
	public static boolean save(MphDesktopWindow desktopWindow, Model model, boolean silent, boolean onServer)
	{

		// Warns only when the library file is writable. A read-only library file skips the warning
		// and still ends in saveAs, because the in-place branch also requires a writable location.
		if (isInApplicationLibrary(model) && FileLockManager.isReadOnly(model.getSaveLocation().getPath()) == false)
		{
			ViewManager viewManager = desktopWindow.getViewManager();
			QuestionView.Answer ans = viewManager.showQuestionDialog(QuestionView.Type.WARNING, "Overwrite_application",
					"Overwrite_ZENTARIA_Application_Libraries_application");
			// Only an explicit NO redirects to saveAs. YES, or any other answer, goes on to
			// overwrite in place.
			if (ans == QuestionView.Answer.NO)
			{
				return saveAs(desktopWindow, model, silent, onServer, false, false, false);
			}
		}
		// Server saves keep the existing name (newName false) and run only when the caller asked
		// for the server, the process is an application server, and it is not a browser test.
		if (onServer && SystemUtil.isApplicationServer() && !SystemUtil.isTestInWebBrowser())
		{
			RunnableProgress progress = new RunnableTask.RunToken(getSavingMessage(model.getModelType(), model.getModelType()));
			// The one-element array lets the anonymous runnable pass its result back. It stays
			// false if the runnable was cancelled.
			boolean[] success = new boolean[1];
			RunnableProgressHandler.runWithProgress(desktopWindow,
					createSaveToServerRunnable(progress, desktopWindow, model, false, false, success), progress.getTitle());
			return success[0];
		}
		else if (isSaved(model) && FileLockManager.isReadOnly(model.getSaveLocation().getPath()) == false)
		{
			// Both flags start true, so a save with onServer skips both confirmations. They record
			// which checks already passed, so that saveAs knows what to ask again.
			boolean backupsRemoved = true;
			boolean versionConfirmed = true;
			if (!onServer)
			{
				backupsRemoved = confirmOverwriteRecoveries(desktopWindow, model.getSaveLocation().getPath(), true);
				// The assignment sits inside the condition, so the version check runs only after
				// the recoveries were confirmed. If either answer is no, saveAs gets both flags,
				// e.g. recoveries declined gives (false, true) and version declined gives (true,
				// false).
				if (!backupsRemoved || !(versionConfirmed = checkIfOverwriteOlderVersion(desktopWindow, model, null)))
				{
					// Call saveAs() and catch the rest of the questions there.
					return saveAs(desktopWindow, model, silent, onServer, false, backupsRemoved, versionConfirmed);
				}
			}
			final boolean[] success = new boolean[1];
			// A silent save runs synchronously with a SilentProgress and no dialog, and reports
			// true. Any FlException, including a cancel, reaches the caller.
			if (silent)
			{
				saveModelInProgress(new SilentProgress(), desktopWindow, model);
				return true;
			}
			final RunnableProgress progress = new RunnableTask.RunToken(getSavingMessage(model.getModelType(), model.getModelType()));
			RunnableProgressHandler.runWithProgress(desktopWindow, new Runnable()
			{
				public void run()
				{
					try
					{
						saveModelInProgress(progress, desktopWindow, model);
						success[0] = true;
					}
					catch (FlException e)
					{
						// Cancel leaves success false. Any other failure is rethrown out of the
						// runnable to the progress handler.
						if (!e.isCancelException())
						{
							throw (e);
						}
						success[0] = false;
					}
				}
			}, progress.getTitle());
			return success[0];
		}
		else
		{
			// Call saveAs()
			return saveAs(desktopWindow, model, silent, onServer, false, false, false);
		}
	}

	/**
	 * Chooses the progress title key. DESIGN gives the physics message; null and every other type
	 * give "Saving_application".
	 */
	private static String getSavingMessage(ModelType modelType, ModelType originalType)
	{
		if (modelType == null)
		{
			return "Saving_application";
		}

		switch (modelType)
		{
			case APPLICATION_MODEL :
				return "Saving_application";
			case DESIGN :
				return "Saving_physics";
			default :
				return "Saving_application";
		}
	}

	/**
	 * Binds the progress and window to the model manager before saving. An IOException that the
	 * task recorded is turned into an FlException, so done() is reached only after a successful
	 * save.
	 */
	private static void saveModelInProgress(RunnableProgress progress, MphDesktopWindow desktopWindow, Model model)
	{
		prepareGuiProgress(progress, desktopWindow);
		ModelSaveTask saveTask = new ModelSaveTask(model, progress);
		saveTask.run();
		IOException error = saveTask.getError();
		if (error != null)
		{
			throw new FlException(error);
		}
		progress.done();
	}

	/**
	 * Returns false as soon as the user cancels a dialog. The server branch asks for a new title;
	 * the desktop branch asks for a target path and runs the recovery and version confirmations as
	 * checkRecoveries and checkVersion direct.
	 */
	public static boolean saveAs(MphDesktopWindow desktopWindow, Model model, boolean silent, boolean onServer,
			boolean fromRecovery, boolean checkRecoveries, boolean checkVersion)
	{
		// Captured before anything changes. It is the default in the file dialog and the source of
		// the directory and name used for automatic numbering.
		String oldPath = model.getSaveLocation().getPath();
		if (onServer)
		{
			// Title and description are parsed from the normalized comments. A missing part
			// becomes an empty string, so the dialog and setTitleAndDescription never receive
			// null.
			String[] tmTitles = FileManagerUtil.getTitleAndDescription(FileManagerUtil.normalizeComments(model.comments()));
			String title = (tmTitles[0] != null) ? tmTitles[0] : "";
			String descr = (tmTitles[1] != null) ? tmTitles[1] : "";
			if (SystemUtil.isApplicationServer() && !SystemUtil.isTestInWebBrowser())
			{
				// On an application server, the title chosen last in this process (held in a
				// system property) becomes the dialog default instead of the title from the
				// comments.
				title = System.getProperty("cs.applicationtitle", title);
			}
			ViewManager.RequestInfo question = new ViewManager.RequestInfo("Save_application_on_server_as",
					"Enter_a_new_title_for_the_application");
			String resp = desktopWindow.getViewManager().showRequestDialog(question, title, false, false);
			// A null response means the dialog was dismissed; the comments are not yet modified at
			// this point.
			if (resp == null)
			{
				return false;
			}
			// The new title goes into the comments before any save, with the old description kept,
			// so the saved file carries it.
			model.comments(FileManagerUtil.setTitleAndDescription(model.comments(), resp, descr));
			if (SystemUtil.isApplicationServer() && !SystemUtil.isTestInWebBrowser())
			{
				// Remembers the chosen title for the next save-as in this process. newName true
				// then makes saveToServer pick the next free file name in the application
				// directory.
				System.setProperty("cs.applicationtitle", resp);
				RunnableProgress progress = new RunnableTask.RunToken(getSavingMessage(model.getModelType(), model.getModelType()));
				boolean[] success = new boolean[1];
				RunnableProgressHandler.runWithProgress(desktopWindow,
						createSaveToServerRunnable(progress, desktopWindow, model, true, fromRecovery, success),
						progress.getTitle());
				return success[0];
			}

			String fileName = null;
			String path = null;
			// Outside an application server, the directory and file name come from the library
			// service. Both must be non-empty to skip the file dialog.
			if (oldPath != null && !oldPath.isEmpty())
			{
				fileName = LibraryFileService.getInstance().getFileName(oldPath, FileTypes.APPLICATION);
				path = LibraryFileService.getInstance().getDirectory(oldPath, FileTypes.APPLICATION);
			}
			String newPath = null;
			if (path == null || path.isEmpty() || fileName == null || fileName.isEmpty())
			{
				newPath = selectSaveFile(desktopWindow, model, "Save_application_on_server_as", oldPath);
				if (newPath == null)
				{
					return false;
				}
			}
			else
			{
				// Automatic numbering, e.g. "app.mphapp" when it exists gives "app-1.mphapp", then
				// "app-2.mphapp", until the service reports a name that does not exist.
				newPath = nextAvailableFileName(path, fileName, LibraryFileService.getInstance());
			}
			return saveAs(newPath, desktopWindow, model, silent, fromRecovery);
		}
		// The desktop branch always asks for the target path, using oldPath or the model's default
		// file name as the starting point.
		String newPath2 = selectSaveFile(desktopWindow, model, "Save_as", oldPath);
		if (newPath2 == null)
		{
			return false;
		}
		// Chooses which confirmations run, and in what order. Traces: (true, false) asks about
		// recoveries and skips the version check. (true, true) asks about recoveries, then the
		// version. (false, false) runs the recovery step without a prompt and skips the version
		// check. (false, true) checks the version first, then runs the recovery step without a
		// prompt. Any refusal returns false before writing.
		if (checkRecoveries || !checkVersion)
		{
			if (!confirmOverwriteRecoveries(desktopWindow, newPath2, checkRecoveries)
					|| (checkVersion && !checkIfOverwriteOlderVersion(desktopWindow, model, newPath2)))
			{
				return false;
			}
		}
		else if (!checkIfOverwriteOlderVersion(desktopWindow, model, newPath2)
				|| !confirmOverwriteRecoveries(desktopWindow, newPath2, checkRecoveries))
		{
			return false;
		}
		return saveAs(newPath2, desktopWindow, model, silent, fromRecovery);
	}

	/**
	 * Without a previous path, the model's default file name seeds the dialog. Callers treat a
	 * null result as a cancelled dialog.
	 */
	private static String selectSaveFile(MphDesktopWindow desktopWindow, Model model, String title, String oldPath)
	{
		if (oldPath == null || oldPath.isEmpty())
		{
			String defaultFileName = ModelInternalUtil.getFilename(model);
			oldPath = defaultFileName;
		}
		return desktopWindow.selectFile(title, oldPath, 1, model.getModelType()
				.getSaveFileTypes(), 0);
	}

	/**
	 * Returns true to continue. It asks only when all of these hold: the warning preference is on,
	 * no test is running, the target is the current file (null newPath means the current file),
	 * and the model was saved in an older version.
	 */
	public static boolean checkIfOverwriteOlderVersion(MphDesktopWindow desktopWindow, Model model, String newPath)
	{
		FlVersion versionTag = FlVersion.currentVersion();
		if (Preferences.getInstance().getBooleanPreference("tempfiles.saving.warnifoverwriteolder")
				&& !SystemUtil.isRunningTest() && (newPath == null || newPath.equals(model.getSaveLocation().getPath()))
				&& model.getSavedInVersion() < ModelInternalUtil.getCurrentVersion())
		{
			// No prompt when the model's recorded version string already contains the current
			// short version name.
			if (model.getZentariaVersion().contains(versionTag.shortNameWithExt()))
			{
				return true;
			}
			ViewManager viewManager = desktopWindow.getViewManager();
			QuestionAnswer ans = viewManager
					.showQuestionOptionDialog(
							QuestionView.Type.QUESTION,
							"Confirm_save",
							"The_file_was_previously_saved_using_X_Saving_will_convert_the_file_so_it_can_only_be_opened_in_Y_or_newer_Do_you_want_to_overwrite_the_file#"
									+ FlVersion.productNameWithExtFromLongString(model.getZentariaVersion())
									+ "#"
									+ versionTag.getProductNameWithExt());
			// The dialog's checkbox option turns the warning preference off for later saves,
			// whatever the YES or NO answer.
			if (((Boolean) ans.getOption()).booleanValue())
			{
				Preferences.getInstance().setBooleanPreference("tempfiles.saving.warnifoverwriteolder", false);
			}
			// Any answer other than YES, including closing the dialog, refuses the overwrite.
			if (QuestionView.Answer.YES != ans.getAnswer())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Finds the recovery files that depend on the target. Returns false only when the user
	 * declines. With no dependents it returns true. With checkRecoveries false, the answer stays
	 * YES, so the dependents are deleted without a prompt.
	 */
	private static boolean confirmOverwriteRecoveries(MphDesktopWindow desktopWindow, String newPath,
			boolean checkRecoveries)
	{
		if (SystemUtil.isRunningTest())
		{
			return true;
		}
		boolean overwrite = true;
		// The canonical path makes different spellings of the same file match the paths recorded
		// by the recoveries.
		String[] needers = ModelInternalUtil.getRecoveriesUsingFile(FlFileUtil.canonicalPath(new File(newPath)));
		if (needers.length > 0)
		{
			QuestionView.Answer ans = QuestionView.Answer.YES;
			if (checkRecoveries)
			{
				String[] names = BackupUtil.formatBackupNames(needers);
				// Sorting is only needed when several recoveries are listed.
				if (needers.length > 1)
				{
					BackupUtil.sortBackups(BackupUtil.formatBackupTitles(needers), needers, names,
							new String[needers.length], new String[needers.length]);
				}
				// The dialog lists at most ten names, but YES deletes every entry in needers. For
				// example, 14 recoveries gives 10 listed and 14 deleted.
				if (names.length > 10)
				{
					names = (String[]) ActionUtils.subArray(names, 0, 10);
				}
				StringBuilder question = new StringBuilder();
				// The key is singular for one recovery and plural for several. The names follow
				// the '#' separator, one per line, each localized.
				if (needers.length == 1)
				{
					question.append("The_file_is_needed_by_a_recovery_file_Overwriting_it_will_delete_this_recovery_file_Do_you_want_to_overwrite_the_file_Recovery_using_the_file#");
				}
				else
				{
					question.append("The_file_is_needed_by_several_recovery_files_Overwriting_it_will_delete_these_recovery_files_Do_you_want_to_overwrite_the_file_Recoveries_using_the_file#");
				}
				for (String name : names)
				{
					question.append("\n - " + FlLocale.getString(name));
				}
				ans = desktopWindow.getViewManager().showQuestionDialog(QuestionView.Type.QUESTION, "Confirm_save",
						question.toString());
			}
			// Recoveries are deleted here, before the save itself has run.
			if (QuestionView.Answer.YES == ans)
			{
				for (String fullBak : needers)
				{
					ModelInternalUtil.deleteRecovery(fullBak);
				}
			}
			else
			{
				overwrite = false;
			}
		}
		return overwrite;
	}

	/**
	 * Needs the system properties cs.applicationserver (the current application file) and
	 * cs.appdir (the target directory). Writes the model to a temporary file, copies it into the
	 * directory, points cs.applicationserver at the copy and notifies the observer.
	 */
	private static void saveToServer(final RunnableProgress progress, final MphDesktopWindow desktopWindow,
			final Model model, final boolean newName, boolean fromRecovery, final AppServerObserver observer)
	{
		String serverName = System.getProperty("cs.applicationserver");
		if (serverName == null)
		{
			throw new NullPointerException("Internal error: No startup application specified");
		}
		// ffp is the bare file name of the current application. It serves as the prefix of the
		// temporary file and as the target name.
		final String ffp = new File(System.getProperty("cs.applicationserver")).getName();
		if (ffp.isEmpty())
		{
			throw new IllegalStateException("Internal error: Couldn\'t find filename from "
					+ System.getProperty("cs.applicationserver"));
		}
		final String dir = System.getProperty("cs.appdir");
		if (dir == null || dir.isEmpty())
		{
			throw new FlException("Internal error. Failed to save application on server.");
		}
		try
		{
			final File tmpFile;
			int counter;
			// Recovery saves use the first free tmpN.mph beside the recovery directory. For
			// example, if tmp0.mph and tmp1.mph exist, tmp2.mph is used.
			if (fromRecovery)
			{
				String recoveryDir = model.getRecoveryDir();
				if (recoveryDir == null || !new File(recoveryDir).isDirectory())
				{
					throw new IllegalStateException("Model has no recovery");
				}
				String parentDir = new File(recoveryDir).getParent();
				for (counter = 0; new File(parentDir, "tmp" + counter + ".mph").exists(); ++counter)
				{
				}
				tmpFile = new File(parentDir, "tmp" + counter + ".mph");
			}
			else
			{
				// A temporary server file the model already has is reused. Otherwise a new
				// temporary path is derived from ffp.
				File tmpFile2 = model.getTemporaryServerFile();
				if (tmpFile2 != null)
				{
					tmpFile = tmpFile2;
				}
				else
				{
					tmpFile = new File(SystemUtil.getTempFilePath(ffp, "tmp"));
				}
			}
			prepareGuiProgress(progress, desktopWindow);
			ModelSaveTask saveTask = new SaveToServerTask(model, progress, fromRecovery, tmpFile);
			saveTask.run();
			IOException error = saveTask.getError();
			if (error != null)
			{
				// When the save fails, nothing has been copied yet, so the file in the application
				// directory is left as it was.
				throw new FlException("Failed_to_save_application", error);
			}
			try
			{
				// The permission check comes before the privileged block. The copy runs
				// privileged, and its IOException returns wrapped in a PrivilegedActionException.
				CsPermission.check(CsPermission.FILE_ACCESS);
				AccessController.doPrivileged(new PrivilegedExceptionAction()
				{
					public Void writeFile() throws IOException
					{
						// With newName, the next free name based on ffp is found by plain File
						// existence checks (null service). Otherwise dir/ffp is overwritten.
						File targetFile = (newName ? new File(nextAvailableFileName(dir, ffp, null)) : new File(dir,
								ffp));
						FlFileUtil.copyFile(tmpFile, targetFile);
						// Later saves and name derivations read this property, so it must point at
						// the file just written.
						System.setProperty("cs.applicationserver", targetFile.getAbsolutePath());
						observer.notifySaveOnServer(targetFile, newName);
						return null;
					}

					@Override
					public Object run() throws Exception
					{
						return writeFile();
					}
				});
			}
			catch (PrivilegedActionException ex)
			{
				// An IOException cause is unwrapped, so the outer catch reports it as
				// Failed_to_save_application. Any other cause becomes an Internal_error.
				if (ex.getCause() instanceof IOException)
				{
					throw (IOException) ex.getCause();
				}
				throw new FlException("Internal_error", ex.getCause());
			}
			finally
			{
				// The temporary file is deleted and the progress completed whether or not the copy
				// succeeded.
				tmpFile.delete();
				progress.done();
			}
		}
		catch (IOException ex2)
		{
			throw new FlException("Failed_to_save_application", ex2);
		}
	}

	/**
	 * The model manager is a global singleton and must be a ModelLoadSaveManager, or the cast
	 * throws ClassCastException. Each save calls this first so that progress and dialogs go to
	 * this window.
	 */
	public static void prepareGuiProgress(RunnableProgress progress, MphDesktopWindow desktopWindow)
	{
		ModelLoadSaveManager loadSaveManager = (ModelLoadSaveManager) ModelInternalUtil.getModelManager();
		loadSaveManager.setProgressMonitor(progress);
		loadSaveManager.bindDesktopWindow(desktopWindow);
	}

	/**
	 * Splits the name into base, optional "-N" counter and extension. It tries the unchanged name
	 * first, then base-N with N counting up from 1, or from the existing counter. With a null
	 * service it checks the local file system and returns an absolute path; otherwise the service
	 * resolves the path and checks existence. It loops until a free name is found.
	 */
	private static String nextAvailableFileName(String path, String fileName__, FileTypes service_)
	{
		FileTypes service = service_;
		// Base name, optional "-N" counter, extension
		Pattern p = Pattern.compile("^(.*?)(-\\d*)?(\\.[^.]+)$");
		Matcher m = p.matcher(fileName__);
		// The name must end in an extension, so "readme" without a dot fails here.
		if (!m.matches())
		{
			throw new FlException("Internal error. Invalid filename: " + fileName__);
		}
		String prefix = m.group(1);
		String num = m.group(2);
		String ext = m.group(3);
		int count = 1;
		// A bare "-" keeps the count at 1. For "model-7.mph", the candidates are model-7.mph,
		// model-7.mph again, then model-8.mph, so numbering continues from the existing counter.
		if (num != null && num.length() > 1)
		{
			count = Integer.parseInt(num.substring(1));
		}
		String fileName_ = fileName__;
		boolean first = true;
		while (true)
		{
			if (first)
			{
				fileName_ = fileName__;
				first = false;
			}
			else
			{
				fileName_ = prefix + "-" + count + ext;
				++count;
			}
			if (service == null)
			{
				File f = new File(path, fileName_);
				if (!f.exists())
				{
					return f.getAbsolutePath();
				}
			}
			else
			{
				String generated = service.resolvePath(path, fileName_, FileTypes.APPLICATION);
				if (!service.exists(generated, FileTypes.APPLICATION))
				{
					return generated;
				}
				continue;
			}
		}
	}

	/**
	 * Routes on the lower-cased extension of newPath. A match with the first extension of the
	 * COMMON, MODEL or APPLICATION file type calls model.save with that extension and logs it.
	 * These branches return false and skip locks, author reset and recent files. Any other path
	 * goes through saveToFileName.
	 */
	public static boolean saveAs(String newPath, MphDesktopWindow desktopWindow, Model model, boolean silent,
			boolean fromRecovery)
	{
		String lowerCaseFileName = newPath.toLowerCase(Locale.ENGLISH);
		String commonExt = new FlFileTypes(FlFileTypes.Type.COMMON).getFirstExtension().toLowerCase(
				Locale.ENGLISH);
		String modelExt = new FlFileTypes(FlFileTypes.Type.MODEL).getFirstExtension().toLowerCase(Locale.ENGLISH);
		String appExt = new FlFileTypes(FlFileTypes.Type.APPLICATION).getFirstExtension().toLowerCase(
				Locale.ENGLISH);
		if (lowerCaseFileName.endsWith("." + commonExt))
		{
			model.save(newPath, commonExt);
			desktopWindow.getPrimaryDesktop().appendLogMessage("Saved_file#" + FlLocale.encode(newPath));
			return false;
		}
		if (lowerCaseFileName.endsWith("." + modelExt))
		{
			model.save(newPath, modelExt);
			desktopWindow.getPrimaryDesktop().appendLogMessage("Saved_file#" + FlLocale.encode(newPath));
			return false;
		}
		if (lowerCaseFileName.endsWith("." + appExt))
		{
			model.save(newPath, appExt);
			desktopWindow.getPrimaryDesktop().appendLogMessage("Saved_file#" + FlLocale.encode(newPath));
			return false;
		}
		// The author is reset only for models without a file or draft location. DESIGN models use
		// the OS user name, with the username preference as fallback; other types use
		// SystemUtil.getModelUser.
		if (!isSaved(model))
		{
			String author;
			if (model.getModelType() == ModelType.DESIGN)
			{
				author = System.getProperty("user.name", Preferences.getInstance().getPreference("general.username.name"));
			}
			else
			{
				author = SystemUtil.getModelUser(Preferences.getInstance().getPreference("general.username.name"));
			}
			// Reset only when the author actually differs, using a comparison that accepts null.
			if (!FlStringUtil.equals(model.author(), author))
			{
				model.resetAuthor(author);
			}
		}
		return saveToFileName(desktopWindow, model, silent, fromRecovery, newPath);
	}

	/**
	 * Checks the locks on the target, moves the lock from the old path to the new one, and saves.
	 * If the save fails or is cancelled, the lock state is rolled back.
	 */
	public static boolean saveToFileName(MphDesktopWindow desktopWindow, final Model model, boolean silent,
			boolean fromRecovery, final String path)
	{
		String oldPath = model.getSaveLocation().getPath();
		// A path registered as read-only can never be the target of a save.
		if (FileLockManager.isReadOnly(path))
		{
			desktopWindow
					.getViewManager()
					.showMessageDialog("ZENTARIA",
							"The_model_was_opened_in_read-only_mode_and_must_be_saved_using_a_new_name");
			return false;
		}
		// A lock held by another process is refused outright. A lock held by a user can be taken
		// over after confirmResetLock.
		if (FileLockManager.getLockType(path) == FileLockManager.LockType.PROCESS)
		{
			desktopWindow
					.getViewManager()
					.showMessageDialog("ZENTARIA",
							"You_cannot_save_a_model_using_that_name_since_it_is_locked_by_another_process");
			return false;
		}
		if (FileLockManager.getLockType(path) == FileLockManager.LockType.USER)
		{
			if (!confirmResetLock(desktopWindow, path))
			{
				return false;
			}
		}
		// The old lock is released only when the path changes and the old file was not opened
		// read-only.
		if (oldPath != null && !FileLockManager.isReadOnly(oldPath) && !path.equals(oldPath))
		{
			FileLockManager.releaseLock(oldPath);
		}
		// A lock is taken only when the window creates lock files at all.
		if (desktopWindow.shouldCreateLockFile())
		{
			FileLockManager.acquireLock(path);
		}
		final boolean[] success = new boolean[1];
		if (silent)
		{
			// A silent save skips the title and recent-file updates and the lock rollback. Its
			// exceptions reach the caller.
			saveToFile(new SilentProgress(), desktopWindow, model, path, false, fromRecovery);
			return true;
		}
		RunnableProgress progress = new RunnableTask.RunToken(getSavingMessage(model.getModelType(), model.getModelType()));
		RunnableProgressHandler.runWithProgress(desktopWindow, createSaveToFileRunnable(progress, desktopWindow, model, path,
				false, fromRecovery, success), progress.getTitle());
		// On success the title and recent lists are updated. On failure or cancel, the lock on the
		// new path is dropped and, for a saved model, the lock on its current save location is
		// acquired again.
		if (success[0])
		{
			updateAfterSaveAs(desktopWindow, model, path, null);
		}
		else
		{
			FileLockManager.releaseLock(path);
			if (isSaved(model) && desktopWindow.shouldCreateLockFile())
			{
				FileLockManager.acquireLock(model.getSaveLocation().getPath());
			}
		}
		return success[0];
	}

	/**
	 * Wraps saveToFile for the progress handler. exportOnly becomes SaveToFileTask's save flag. A
	 * cancel sets false; other FlExceptions are rethrown.
	 */
	private static Runnable createSaveToFileRunnable(final RunnableProgress progress,
			final MphDesktopWindow desktopWindow, final Model model, final String path, final boolean exportOnly,
			final boolean fromRecovery, final boolean[] success)
	{
		return new Runnable()
		{
			public void run()
			{
				try
				{
					saveToFile(progress, desktopWindow, model, path, exportOnly, fromRecovery);
					success[0] = true;
				}
				catch (FlException e)
				{
					if (!e.isCancelException())
					{
						throw (e);
					}
					success[0] = false;
				}
			}
		};
	}

	/**
	 * Same pattern for server saves, using the application's AppServerObserver for the
	 * notification after the copy.
	 */
	private static Runnable createSaveToServerRunnable(final RunnableProgress progress,
			final MphDesktopWindow desktopWindow, final Model model, final boolean newName,
			final boolean fromRecovery, final boolean[] success)
	{
		return new Runnable()
		{
			public void run()
			{
				try
				{
					saveToServer(progress, desktopWindow, model, newName, fromRecovery, desktopWindow.getApplication()
							.getAppServerObserver());
					success[0] = true;
				}
				catch (FlException e)
				{
					if (!e.isCancelException())
					{
						throw (e);
					}
					success[0] = false;
				}
			}
		};
	}

	/**
	 * The window title is always updated. Application models never enter the recent lists. In
	 * preview-database mode the model is recorded in RecentModels under its comment title.
	 * Otherwise the menus are refreshed only when addRecentFile returns true.
	 */
	public static void updateAfterSaveAs(final MphDesktopWindow desktopWindow, final Model model, final String path,
			DatabaseModelDescriptor mdi)
	{
		desktopWindow.updateTitle();
		if (model.getModelType() != ModelType.APPLICATION_MODEL)
		{
			if (SystemUtil.isPreviewModelDatabase())
			{
				updateSaveActionText(model);
				String title = getRecentFileTitle(model, path);
				RecentModels.getInstance().addRecentModel(model.getModelType(), title, path, mdi);
			}
			else if (Preferences.getInstance().addRecentFile(path))
			{
				updateRecentFiles(desktopWindow);
			}
		}
	}

	/**
	 * Uses the default saving message as the progress title.
	 */
	public static boolean exportModel(MphDesktopWindow desktopWindow, Model model, String fullPath)
	{
		return exportModel(desktopWindow, model, fullPath, new RunnableTask.RunToken(getSavingMessage(model.getModelType(), model.getModelType())));
	}

	/**
	 * A null path returns false without running anything. An export writes with exportOnly true
	 * and changes no locks, title or recent lists.
	 */
	public static boolean exportModel(MphDesktopWindow desktopWindow, Model model, String fullPath, RunnableProgress progress)
	{
		if (fullPath == null)
		{
			return false;
		}
		boolean[] success = new boolean[1];
		RunnableProgressHandler.runWithProgress(desktopWindow,
				createSaveToFileRunnable(progress, desktopWindow, model, fullPath, true, false, success), progress.getTitle());
		return success[0];
	}

	/**
	 * Stamps the entity creation time with the current milliseconds before writing. Recovery saves
	 * use saveFromRecovery(path, false); others use SaveToFileTask. done() runs only after
	 * success.
	 */
	private static void saveToFile(RunnableProgress progress, MphDesktopWindow desktopWindow, Model model, String path,
			boolean exportOnly, boolean fromRecovery)
	{
		model.setEntityCreationTime(new Date().getTime());
		prepareGuiProgress(progress, desktopWindow);
		if (fromRecovery)
		{
			try
			{
				model.saveFromRecovery(path, false);
			}
			catch (IOException e)
			{
				throw new FlException(e);
			}
		}
		else
		{
			ModelSaveTask t = new SaveToFileTask(model, path, exportOnly, progress);
			t.run();
			IOException error = t.getError();
			if (error != null)
			{
				throw new FlException(error);
			}
		}
		progress.done();
	}

	/**
	 * A null or empty password opens with no passwords. Otherwise the encrypted password and its
	 * type tag "1" are passed as a two-element array.
	 */
	public static boolean openProtected(MphDesktopWindow desktopWindow, String fullPath, String password)
	{
		if (password == null || password.length() <= 0)
		{
			return open(desktopWindow, fullPath, new String[0]);
		}
		String encPwd = FlStringUtil.encryptString(password, 1);
		String pwdType = String.valueOf(1);

		return open(desktopWindow, fullPath, new String[] { encPwd, pwdType });
	}

	public static boolean open(MphDesktopWindow desktopWindow, String fullPath, String... passwords)
	{
		return openModel(desktopWindow, fullPath, null, passwords);
	}

	/**
	 * The order matters: the lock check (which may acquire a lock or mark the file read-only),
	 * then the load under a cancellable progress, then recent lists and the geometry log, only on
	 * success.
	 */
	private static boolean openModel(final MphDesktopWindow desktopWindow, final String fileName,
			DatabaseModelDescriptor mdi, final String... passwords)
	{
		if (!checkFileLock(desktopWindow, fileName))
		{
			return false;
		}
		// Once cancelled, onProgress throws "<CANCEL>", so the load aborts at its next progress
		// report. Below, that cancel exception becomes a false result.
		final RunnableProgress progress = new RunnableProgress(getOpeningMessage(fileName, mdi))
		{
			@Override
			public void onProgress(double fraction)
			{
				super.onProgress(fraction);
				if (isCancelled())
				{
					throw new FlException("<CANCEL>");
				}
			}
		};
		final boolean[] success = new boolean[1];
		RunnableProgressHandler.runWithProgress(desktopWindow, new Runnable()
		{
			public void run()
			{
				// The handler asks the user about CAD kernel use and constraints while the file
				// loads.
				ModelPromptHandler handler = new ModelPromptHandler(desktopWindow);
				try
				{
					loadModel(progress, fileName, mdi, false, false, handler, passwords);
					success[0] = true;
				}
				catch (FlException e)
				{
					// On failure, the lock taken by checkFileLock is released, unless fileName is
					// the current model's save path, whose lock is kept. Database loads (mdi set)
					// never touch file locks.
					if (mdi == null && !fileName.equals(desktopWindow.getModel().getSaveLocation().getPath()))
					{
						FileLockManager.releaseLock(fileName);
					}
					if (e.isCancelException())
					{
						success[0] = false;
					}
					else
					{
						throw (e);
					}
				}
			}
		}, progress.getTitle());
		// After success, desktopWindow.getModel() is the newly loaded model, so its geometry
		// rebuild flags are what get logged.
		if (success[0])
		{
			updateAfterOpen(desktopWindow, fileName, mdi);
			logGeometryRebuilds(desktopWindow, desktopWindow.getModel());
		}
		return success[0];
	}

	/**
	 * Loads a model under the given tag with loadModelStrict, without restarting the GUI.
	 * useKernelRebuild selects a PresetLoadPromptHandler built from convertIfNeeded and recovery;
	 * otherwise a DefaultLoadPromptHandler is used. Returns false on cancel.
	 */
	public static boolean loadModelGeomSeq(final MphDesktopWindow desktopWindow, final String modelTag,
			final String fileName, final boolean convertIfNeeded, final boolean recovery,
			final boolean useKernelRebuild, final String progressMessage, final String... passwords)
	{
		final RunnableProgress progress = new RunnableProgress(progressMessage)
		{
			@Override
			public void onProgress(double fraction)
			{
				super.onProgress(fraction);
				if (isCancelled())
				{
					throw new FlException("<CANCEL>");
				}
			}
		};
		final boolean[] success = new boolean[1];
		RunnableProgressHandler.runWithProgress(desktopWindow, new Runnable()
		{
			public void run()
			{
				try
				{
					ModelLoadSaveManager manager = (ModelLoadSaveManager) ModelInternalUtil.getModelManager();
					LoadPromptHandler modelPromptHandler = (useKernelRebuild ? (LoadPromptHandler) new PresetLoadPromptHandler(
							convertIfNeeded, recovery) : (LoadPromptHandler) new DefaultLoadPromptHandler());

					String fullName = fileName;
					// A name that does not exist for this tag is resolved relative to the parts
					// root.
					if (!LibraryFileService.getInstance().isExisting(fileName, modelTag))
					{
						fullName = LibraryFileService.getInstance().resolvePath(SystemUtil.getPartsRoot(),
								fileName, modelTag);
					}
					manager.loadModelStrict(modelTag, fullName, progress, modelPromptHandler, passwords);
					success[0] = true;
				}
				catch (FlException e)
				{
					if (e.isCancelException())
					{
						success[0] = false;
					}
					else
					{
						throw (e);
					}
				}
				catch (Throwable e2)
				{
					// Any non-FlException throwable is wrapped, so only FlException leaves the
					// runnable.
					throw new FlException(e2);
				}
			}
		}, progress.getTitle());
		return success[0];
	}

	/**
	 * Application files read modelinfo.xml to learn the stored type. If that is unknown or still
	 * an application, the builder-mode message is used. DESIGN gives the physics message. Every
	 * other case gives "Opening#title". Titles over 50 characters keep the first and last 25 with
	 * "..." between, e.g. 60 characters becomes 53.
	 */
	private static String getOpeningMessage(String fileName, DatabaseModelDescriptor mdi)
	{
		ModelType modelType = ModelType.fromFileName(fileName);
		switch (modelType)
		{
			case APPLICATION_MODEL :
				XmlElement modelInfoElem = null;
				try
				{
					modelInfoElem = FileManagerUtil.readXmlEntry(fileName, "modelinfo.xml");
				}
				catch (Throwable e)
				{
					FlLogger.warning("Failed to read model-type info from MPH-file \'" + fileName + "\'.");
				}
				modelType = ModelLoadUtil.getModelType(modelInfoElem);
				if (modelType == null || modelType == ModelType.APPLICATION_MODEL)
				{
					return "Opening_application_in_builder_mode";
				}
				break;
			case DESIGN :
				return "Opening_physics";
			default :
				break;
		}
		String title = "";
		if (mdi != null)
		{
			title = mdi.getModelVersionTitle();
		}
		else
		{
			LibraryFileService libraryService = LibraryFileService.getInstance();
			title = libraryService.getFileName(fileName, null);
		}
		if (title.length() > 50)
		{
			title = title.substring(0, 25) + "..." + title.substring(title.length() - 25, title.length());
		}
		return "Opening#" + FlLocale.encode(title);
	}

	/**
	 * Logs why each geometry sequence was rebuilt, then a summary of the cleared data. The
	 * missingGeom and buildFailed flags are reset here, so each is reported once.
	 */
	private static void logGeometryRebuilds(MphDesktopWindow desktopWindow, Model model)
	{
		if (desktopWindow == null || model == null)
		{
			return;
		}
		boolean rebuilt = false;
		boolean allFinalized = true;
		boolean clearedAll = false;
		for (GeomSequence gs : model.geom())
		{
			MissingGeometryBuildData d = gs.getMissingGeometryBuildData();
			if (d.somethingChanged)
			{
				rebuilt = true;
				if (d.changedGeomRepToZentaria)
				{
					desktopWindow
							.appendLogMessage("X_Changed_representation_to_ZENTARIA_kernel#" + gs.label());
				}
				else if (d.missingVirtual)
				{
					desktopWindow
							.appendLogMessage("X_Geometry_was_rebuilt_due_to_updated_virtual_geometry#"
									+ gs.label());
				}
			}
			// These flags are cleared even for sequences with no change, but the summary is
			// printed only when some sequence was rebuilt.
			if (d.missingGeom)
			{
				clearedAll = true;
				d.missingGeom = false;
			}
			if (d.buildFailed)
			{
				allFinalized = false;
				d.buildFailed = false;
			}
		}
		// For example, one sequence with missingGeom and another with buildFailed gives the two
		// localized texts joined by a space, prefixed with '#'.
		if (rebuilt)
		{
			String message = "";
			if (clearedAll)
			{
				message += FlLocale.getString("Cleared_all_solutions");
			}
			if (!allFinalized)
			{
				if (message.length() > 0)
				{
					message += " ";
				}
				message += FlLocale.getString("Cleared_selections_on_the_finalized_geometry");
			}
			if (message.length() > 0)
			{
				desktopWindow.appendLogMessage("#" + message);
			}
		}
	}

	/**
	 * Like updateAfterSaveAs, but includes application models and does not update the window
	 * title.
	 */
	public static void updateAfterOpen(MphDesktopWindow desktopWindow, String fileName, DatabaseModelDescriptor mdi)
	{
		if (SystemUtil.isPreviewModelDatabase())
		{
			updateSaveActionText(desktopWindow.getModel());
			String title = getRecentFileTitle(desktopWindow.getModel(), fileName);
			RecentModels.getInstance().addRecentModel(desktopWindow.getModel().getModelType(), title, fileName, mdi);
		}
		else if (Preferences.getInstance().addRecentFile(fileName))
		{
			updateRecentFiles(desktopWindow);
		}
	}

	/**
	 * Falls back from the comment title to the file name, and then to an empty string.
	 */
	private static String getRecentFileTitle(Model model, String fileName)
	{
		String[] tmTitles = FileManagerUtil.getTitleAndDescription(model.comments());
		if (!FlStringUtil.isNullOrEmpty(tmTitles[0]))
		{
			return tmTitles[0];
		}
		if (fileName != null)
		{
			return FileManagerUtil.getFileName(fileName, null);
		}
		return "";
	}

	/**
	 * Imports converted to builder mode, with no lock check, no prompt handler, a progress without
	 * cancel checks, and no result. Errors propagate from the progress handler.
	 */
	public static void importModel(final MphDesktopWindow desktopWindow, final String fileName)
	{
		final RunnableProgress progress = new RunnableProgress(getOpeningMessage(fileName, null));
		RunnableProgressHandler.runWithProgress(desktopWindow, new Runnable()
		{
			public void run()
			{
				loadModelFiles(progress, fileName, true, false, new String[0]);
			}
		}, progress.getTitle());
	}

	/**
	 * Loads through loadRecoveryModel, with no lock check and no prompt handler. Returns false on
	 * cancel.
	 */
	public static boolean openRecovery(final MphDesktopWindow desktopWindow, final String fileName,
			final String... passwords)
	{
		final RunnableProgress progress = new RunnableProgress(getOpeningMessage(fileName, null))
		{
			@Override
			public void onProgress(double fraction)
			{
				super.onProgress(fraction);
				if (isCancelled())
				{
					throw new FlException("<CANCEL>");
				}
			}
		};
		final boolean[] success = new boolean[1];
		RunnableProgressHandler.runWithProgress(desktopWindow, new Runnable()
		{
			public void run()
			{
				try
				{
					loadModelFiles(progress, fileName, true, true, passwords);
					success[0] = true;
				}
				catch (FlException e)
				{
					if (e.isCancelException())
					{
						success[0] = false;
					}
					else
					{
						throw (e);
					}
				}
			}
		}, progress.getTitle());
		return success[0];
	}

	private static void loadModelFiles(RunnableProgress progress, String fileName, boolean convertToBuilder,
			boolean fromRecovery, String... passwords)
	{
		loadModel(progress, fileName, null, convertToBuilder, fromRecovery, null, passwords);
	}

	/**
	 * Picks the source (database descriptor, recovery or file in the active window), each under a
	 * fresh unique "Model" tag. It then restarts the GUI through a ModelFactory holding the model,
	 * the GUI model and any load error.
	 */
	private static void loadModel(RunnableProgress progress, String fileName, DatabaseModelDescriptor mdi,
			boolean convertToBuilder, boolean fromRecovery, LoadPromptHandler modelPromptHandler,
			String... passwords)
	{
		ModelLoadSaveManager manager = (ModelLoadSaveManager) ModelInternalUtil.getModelManager();
		// File loads and the reinitialization flags use the application's active desktop, not a
		// window passed in by the caller.
		MphDesktopWindow desktopWindow = (MphDesktopWindow) CsApplication.getInstance().getActiveDesktop();
		LoadedGuiModel loadedGuiModel;
		try
		{
			if (mdi != null)
			{
				loadedGuiModel = (LoadedGuiModel) DatabaseMphProviderFactory.getInstance().loadModelFromDatabase(
						manager,
						ModelInternalUtil.uniquetag("Model"),
						mdi,
						progress,
						modelPromptHandler, false,
						passwords);
			}
			else if (fromRecovery)
			{
				loadedGuiModel = (LoadedGuiModel) manager.loadRecoveryModel(ModelInternalUtil.uniquetag("Model"),
						fileName, progress, passwords);
			}
			else
			{
				loadedGuiModel = (LoadedGuiModel) manager.loadModelInWindow(desktopWindow,
						ModelInternalUtil.uniquetag("Model"), fileName, progress, convertToBuilder, false,
						modelPromptHandler, passwords);
			}
		}
		catch (IOException e)
		{
			throw new FlException(e);
		}
		// The progress is closed before GUI initialization begins.
		progress.done();
		// The reinitializing state and message surround startApplication. The finally block pops
		// and clears them even if startup throws, keeping push and pop balanced.
		desktopWindow.setIsReinitializing(true);
		desktopWindow.pushReinitializationMessage("Initializing_GUI");
		try
		{
			ModelFactory modelFactory = new ModelFactory();
			modelFactory.setModel(loadedGuiModel.model);
			modelFactory.setGuiModel(loadedGuiModel.guiModel);
			// The load error is handed to the factory instead of being thrown here, so a model
			// that loaded with an error still starts.
			modelFactory.setException(loadedGuiModel.loadError);
			MphApplication.startApplication(modelFactory);
		}
		finally
		{
			desktopWindow.popReinitializationMessage();
			desktopWindow.setIsReinitializing(false);
		}
	}

	public static void openModelClass(MphDesktopWindow desktopWindow, String path, boolean cmdline)
	{
		// From the command line the class runs directly through ModelClassRunner. Otherwise
		// recording stops, the window is cleaned and reset to MODEL type, and then the open action
		// is triggered.
		if (cmdline)
		{
			ModelClassRunner.run(CsApplication.getInstance(), path, null, true, true);
		}
		else
		{
			desktopWindow.getWidgetRecorder().setRecording(false);
			OpenModelClassAction openModelClassAction = new OpenModelClassAction(desktopWindow, path);
			desktopWindow.setDirty(false);
			desktopWindow.clearWidgetRecorders();
			desktopWindow.resetWindow(ModelType.MODEL, false);
			openModelClassAction.triggerAction();
		}
	}

	/**
	 * Refreshes the primary window and the one secondary window type, whichever of them exist.
	 */
	public static void updateRecentFiles(MphDesktopWindow desktopWindow)
	{
		updateRecentFileMenu(desktopWindow.getPrimaryDesktop());
		for (WindowType wt : new WindowType[] { WindowType.SECONDARY })
		{
			MphDesktopWindow mdw = desktopWindow.getPrimaryDesktop().getSecondaryWindow(wt);
			if (mdw != null)
			{
				updateRecentFileMenu(mdw);
			}
		}
	}

	/**
	 * Four slots, preferences file.recent.file0 to file.recent.file3, become labels "#1 path" to
	 * "#4 path". An empty preference leaves that action's label unchanged.
	 */
	private static void updateRecentFileMenu(MphDesktopWindow desktopWindow)
	{
		for (int i = 0; i < 4; ++i)
		{
			String preferenceFileName = Preferences.getInstance().getPreference("file.recent.file" + i);
			final CsActionInfo info = new CsActionInfo("recentfile" + i);
			if (desktopWindow.getActionManager().hasAction(info))
			{
				CsAction action = desktopWindow.getActionManager().getAction(info);
				if (preferenceFileName.length() > 0)
				{
					action.setText("#" + (i + 1) + " " + preferenceFileName);
				}
			}
		}
	}

	/**
	 * In every window that has a Save action, it reads "Save_draft" for draft locations and the
	 * default save text otherwise, for both the label and the tooltip.
	 */
	private static void updateSaveActionText(Model model)
	{
		for (DesktopWindow window : CsApplication.getInstance().getWindowManager())
		{
			if (window.getActionManager().hasAction(FileAction.Type.SAVE.getActionName()))
			{
				CsAction action = window.getActionManager().getAction(FileAction.Type.SAVE.getActionName());
				String text = model.getSaveLocation().getLocationType() == IModelSaveLocation.LocationType.DRAFT ? "Save_draft"
						: FileAction.Type.SAVE.getText();
				action.setText(text);
				action.setToolTip(text);
			}
		}
	}

	public static boolean openFile(MphDesktopWindow desktopWindow, String fullPath, boolean ignoreDirty,
			String... passwords)
	{
		// The full path goes in as modelInfo, which is opened and logged. The bare application
		// file name goes in as fullPath, which openFromDescriptor uses for type detection and the
		// banner.
		String tm = FileManagerUtil.getFileName(fullPath, FileTypes.APPLICATION);
		return openFromDescriptor(desktopWindow, fullPath, tm, null, ignoreDirty, passwords);
	}

	/**
	 * Runs inside a database action, with the model version title as both arguments. A successful
	 * open marks the window clean.
	 */
	public static void openFromDatabase(MphDesktopWindow desktopWindow, DatabaseModelDescriptor mdi,
			boolean ignoreDirty, String... passwords)
	{
		final String title = mdi.getModelVersionTitle();
		DatabaseActionProvider.getProvider().runDatabaseAction(desktopWindow, mdi.getDatabaseDescriptor(), new Runnable()
		{
			public void run()
			{
				if (openFromDescriptor(desktopWindow, title, title, mdi, ignoreDirty, passwords))
				{
					desktopWindow.setDirty(false);
				}
			}
		});
	}

	/**
	 * The dirty prompt can stop the open. Model-class files go to openModelClass. Any other load
	 * briefly allows unavailable licenses, reset in finally: database loads via openModel, files
	 * via FileOperations chosen by model type. Success is followed by log banners.
	 */
	private static boolean openFromDescriptor(MphDesktopWindow desktopWindow, String modelInfo, String fullPath,
			DatabaseModelDescriptor mdi, boolean ignoreDirty, String... passwords)
	{
		if (!ignoreDirty && !desktopWindow.askAboutSavingIfDirty())
		{
			return false;
		}
		boolean returnValue = false;
		FlFileTypes modelClassFilter = new FlFileTypes(FlFileTypes.Type.MODEL_CLASS);
		if (modelClassFilter.accept(new File(fullPath)))
		{
			openModelClass(desktopWindow, modelInfo, false);
			returnValue = true;
		}
		else
		{
			IModelManager modelManager = ModelInternalUtil.getModelManager();
			modelManager.setAllowUnavailableLicensesOnLoad(true);
			try
			{
				if (mdi != null)
				{
					returnValue = openModel(desktopWindow, modelInfo, mdi, passwords);
				}
				else
				{
					FileOperations operationsFactory = FileOperationsFactory.createFor(ModelType
							.fromFileName(fullPath));
					returnValue = operationsFactory.open(desktopWindow, modelInfo, passwords);
				}
			}
			finally
			{
				modelManager.setAllowUnavailableLicensesOnLoad(false);
			}
		}
		if (returnValue)
		{

			// padLeft targets floor(40 - len/2) + len and padRight targets 80, which centres the
			// text in an 80-character line of '='. For example, len 20 gives 50, then 80.
			String desc = " " + FlLocale.getString("Opened#" + FlLocale.encode(fullPath)) + " ";
			desc = FlStringUtil.padLeft(desc, '=',
					(int) Math.floor(40.0 - desc.length() / 2.0) + desc.length());
			desc = FlStringUtil.padRight(desc, '=', 80);
			desktopWindow.appendProgressLogMessage(desc);

			desktopWindow.appendLogMessage("Opened_file#" + FlLocale.encode(modelInfo));
			addMessageIfAnythingHidden(desktopWindow);
		}
		return returnValue;
	}

	/**
	 * Only MODEL-type models are inspected. In current views, it counts active, non-empty hide
	 * entries for objects, entities and mesh. One view with any entries logs a single message.
	 */
	public static void addMessageIfAnythingHidden(MphDesktopWindow desktopWindow)
	{
		Model model = desktopWindow.getModel();
		if (model.getModelType() != ModelType.MODEL)
		{
			return;
		}
		boolean anythingHidden = false;
		for (View view : model.view())
		{
			if (view.isCurrent())
			{
				long numHiddenObj = view.hideObjects().stream().filter(new Predicate<HideDraw>()
				{
					public boolean test(HideDraw u)
					{
						return u.isActive() && !u.isEmpty();
					}
				}).count();
				long numHiddenFace = view.hideEntities().stream().filter(new Predicate<HideGeom>()
				{
					public boolean test(HideGeom u)
					{
						return u.isActive() && !u.isEmpty();
					}
				}).count();
				long numHiddenMesh = view.hideMesh().stream().filter(new Predicate<HideMesh>()
				{
					public boolean test(HideMesh u)
					{
						return u.isActive() && !u.isEmpty();
					}
				}).count();
				if (numHiddenObj > 0 || numHiddenFace > 0L || numHiddenMesh > 0L)
				{
					anythingHidden = true;
					break;
				}
			}
		}
		if (anythingHidden)
		{
			desktopWindow.appendLogMessage("Some_geometric_entities_are_hidden");
		}
	}

	/**
	 * A protected file asks for the password (false selects the non-runtime kind). An unprotected
	 * file applies the prompt's action at once.
	 */
	public static void checkPasswordAndApply(String fullPath, MphDesktopWindow mdw, PasswordPrompt prompt)
	{
		if (isProtected(fullPath))
		{
			prompt.requestPassword(mdw, false);
		}
		else
		{
			prompt.apply();
		}
	}

	/**
	 * Same flow, but for runtime protection (true).
	 */
	public static void checkRuntimePasswordAndApply(String fullPath, MphDesktopWindow mdw, PasswordPrompt prompt)
	{
		if (isRuntimeProtected(fullPath))
		{
			prompt.requestPassword(mdw, true);
		}
		else
		{
			prompt.apply();
		}
	}

	public static boolean isProtected(String fullPath)
	{
		return FlFileUtil.isPasswordProtected(fullPath, false);
	}

	public static boolean isRuntimeProtected(String fullPath)
	{
		return FlFileUtil.isRuntimePasswordProtected(fullPath, false);
	}

	/**
	 * Only paths ending in ".mph" or ".mphapp" (case-sensitive) are locked. Any other path passes
	 * with no lock. An unlocked file gets a lock. A user lock offers read-only, reset and open, or
	 * cancel; any other lock type offers read-only or cancel. Returns false only on cancel.
	 */
	private static boolean checkFileLock(final MphDesktopWindow desktopWindow, final String path_)
	{
		String fsPath = path_;
		if (path_.endsWith(".mph") || path_.endsWith(".mphapp"))
		{
			FileLockManager.LockType lockType = FileLockManager.getLockType(fsPath);
			if (lockType != FileLockManager.LockType.NONE)
			{
				String userName = FileLockManager.getLockingUser(fsPath);
				String lockTime = FileLockManager.getLockingTime(fsPath);
				if (lockType == FileLockManager.LockType.USER)
				{
					QuestionView.Answer[] filteredAnswers;
					// On macOS clients Cancel is listed first. The default (CUSTOM1) and the
					// cancel answer (CUSTOM3) are the same on every platform.
					if (SystemUtil.isMacOSXClient())
					{
						filteredAnswers = new QuestionView.Answer[] {
								QuestionView.Answer.CUSTOM3.withText("Cancel"),
								QuestionView.Answer.CUSTOM1.withText("Open_as_read-only"),
								QuestionView.Answer.CUSTOM2.withText("Reset_lock_and_open") };
					}
					else
					{
						filteredAnswers = new QuestionView.Answer[] {
								QuestionView.Answer.CUSTOM1.withText("Open_as_read-only"),
								QuestionView.Answer.CUSTOM2.withText("Reset_lock_and_open"),
								QuestionView.Answer.CUSTOM3.withText("Cancel") };
					}
					QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog(
							QuestionView.Type.CUSTOM.withDefault(QuestionView.Answer.CUSTOM1)
									.withCancel(QuestionView.Answer.CUSTOM3).withAnswers(filteredAnswers),
							"ZENTARIA",
							"The_file_was_locked_by_user_user_at_time#" + userName + "#" + lockTime);
					switch (answer)
					{
						case CUSTOM1 :
							FileLockManager.addReadOnlyFile(fsPath);
							break;
						case CUSTOM2 :
							// The user's lock is released and a new one acquired for this process
							// before loading.
							FileLockManager.releaseLock(fsPath);
							FileLockManager.acquireLock(fsPath);
							break;
						case CUSTOM3 :
							return false;
					}
				}
				else
				{
					QuestionView.Answer[] filteredAnswers;
					if (SystemUtil.isMacOSXClient())
					{
						filteredAnswers = new QuestionView.Answer[] {
								QuestionView.Answer.CUSTOM3.withText("Cancel"),
								QuestionView.Answer.CUSTOM1.withText("Open_as_read-only") };
					}
					else
					{
						filteredAnswers = new QuestionView.Answer[] {
								QuestionView.Answer.CUSTOM1.withText("Open_as_read-only"),
								QuestionView.Answer.CUSTOM3.withText("Cancel") };
					}
					QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog(
							QuestionView.Type.CUSTOM.withDefault(QuestionView.Answer.CUSTOM1)
									.withCancel(QuestionView.Answer.CUSTOM3).withAnswers(filteredAnswers),
							"ZENTARIA",
							"The_file_was_locked_by_user_user_at_time#" + userName + "#" + lockTime);
					switch (answer)
					{
						case CUSTOM1 :
							FileLockManager.addReadOnlyFile(fsPath);
							break;
						case CUSTOM2 :
							FileLockManager.releaseLock(fsPath);
							FileLockManager.acquireLock(fsPath);
							break;
						case CUSTOM3 :
							return false;
					}
				}
			}
			else
			{
				FileLockManager.acquireLock(fsPath);
			}
		}
		return true;
	}

	/**
	 * CUSTOM1 releases the user's lock and returns true, and saveToFileName then acquires its own
	 * lock. Every other answer returns false.
	 */
	private static boolean confirmResetLock(final MphDesktopWindow desktopWindow, final String path_)
	{
		String userName = FileLockManager.getLockingUser(path_);
		String lockTime = FileLockManager.getLockingTime(path_);
		QuestionView.Answer[] filteredAnswers;
		if (SystemUtil.isMacOSX)
		{
			filteredAnswers = new QuestionView.Answer[] {
					QuestionView.Answer.CUSTOM2.withText("Cancel"),
					QuestionView.Answer.CUSTOM1.withText("Reset_lock_and_save") };
		}
		else
		{
			filteredAnswers = new QuestionView.Answer[] {
					QuestionView.Answer.CUSTOM1.withText("Reset_lock_and_save"),
					QuestionView.Answer.CUSTOM2.withText("Cancel") };
		}
		QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog(
				QuestionView.Type.CUSTOM.withDefault(QuestionView.Answer.CUSTOM1)
						.withCancel(QuestionView.Answer.CUSTOM2).withAnswers(filteredAnswers),
				"ZENTARIA",
				"The_file_was_locked_by_user_user_at_time#" + userName + "#" + lockTime);
		switch (answer)
		{
			case CUSTOM1 :
				FileLockManager.releaseLock(path_);
				return true;
			case CUSTOM2 :
				return false;
		}
		return false;
	}

	/**
	 * Load-time prompt handler that decides each question once per load. Its state is the
	 * inherited flags usesCadKernel, cadKernelChecked, constraintsChecked and disableConstraints.
	 * Cancel is signalled by throwing "<CANCEL>".
	 */
	private static class ModelPromptHandler extends LoadPromptHandler
	{

		/**
		 * Set true only when the user accepts rebuilding the geometry.
		 */
		private boolean cadKernelRebuild;
		private final MphDesktopWindow desktopWindow;

		public ModelPromptHandler(MphDesktopWindow desktopWindow)
		{
			this.cadKernelRebuild = false;
			this.desktopWindow = desktopWindow;
		}

		@Override
		public void checkCadKernel()
		{
			// Nothing to ask when the model does not use the CAD kernel, or the question was
			// already answered.
			if (!usesCadKernel || cadKernelChecked)
			{
				return;
			}
			boolean CAD_kernel_available = LicenseChecker.isCadKernelLicensed();
			Object e = null;
			// e can be null only when the kernel is licensed, the setting is "model" and
			// getCadKernelError returns null. In every other case e holds an error and a dialog
			// follows.
			if (CAD_kernel_available && getGeometryKernel().equals("model"))
			{
				e = getCadKernelError("Model_uses_the_CAD_kernel");
			}
			else
			{
				e = new CadKernelException(null, null, "Model_uses_the_CAD_kernel");
			}
			if (e == null)
			{
				cadKernelRebuild = false;
			}
			else if (CAD_kernel_available && getGeometryKernel().equals("zentaria"))
			{
				QuestionView.Answer[] filteredAnswers;
				if (SystemUtil.isMacOSXClient())
				{
					filteredAnswers = new QuestionView.Answer[] {
							QuestionView.Answer.CUSTOM3.withText("Cancel"),
							QuestionView.Answer.CUSTOM2.withText("No_keep_models_kernel"),
							QuestionView.Answer.CUSTOM1.withText("Yes") };
				}
				else
				{
					filteredAnswers = new QuestionView.Answer[] {
							QuestionView.Answer.CUSTOM1.withText("Yes"),
							QuestionView.Answer.CUSTOM2.withText("No_keep_models_kernel"),
							QuestionView.Answer.CUSTOM3.withText("Cancel") };
				}
				QuestionView.Answer answer = desktopWindow.getViewManager()
						.showQuestionDialog(
								QuestionView.Type.CUSTOM.withDefault(QuestionView.Answer.CUSTOM1)
										.withCancel(QuestionView.Answer.CUSTOM3).withAnswers(filteredAnswers),
								"ZENTARIA",
								'#' + FlLocale.getString("Model_uses_the_CAD_kernel").concat(" ")
										.concat(FlLocale.getString("Rebuild_geometry_using_ZENTARIA_kernel")));
				switch (answer)
				{
					case CUSTOM1 :
						cadKernelRebuild = true;
						break;
					case CUSTOM2 :
						cadKernelRebuild = false;
						break;
					default :
						throw new FlException("<CANCEL>");
				}
			}
			else
			{
				// An unlicensed kernel, or any other setting: OK accepts the rebuild, and anything
				// else aborts the load.
				QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog(
						QuestionView.Type.OK_CANCEL,
						"ZENTARIA",
						((FlException) e).niceString(true, false).concat(FlLocale.getString("Rebuild_geometry_using_ZENTARIA_kernel")));
				if (answer != QuestionView.Answer.OK)
				{
					throw new FlException("<CANCEL>");
				}
				cadKernelRebuild = true;
			}
			// Marked as checked only after a decision. A cancel throws before this line.
			cadKernelChecked = true;
		}

		@Override
		public boolean isKernelRebuildAccepted()
		{
			// The rebuild counts only when the user agreed and the model actually uses the kernel.
			return cadKernelRebuild && usesCadKernel;
		}

		@Override
		public void checkConstraints()
		{
			// Unlike the kernel check, only the constraintsChecked flag can skip this question.
			if (constraintsChecked)
			{
				return;
			}

			boolean constraints_license = LicenseChecker.isConstraintsLicensed();

			RuntimeException e = null;

			// e can be null only when the feature is licensed, a constraints setting exists and
			// getConstraintsError returns null.
			if (constraints_license && hasConstraintsSetting())
			{
				e = getConstraintsError("Model_uses_constraints_and_dimensions");
			}
			else
			{
				e = new FlException("Model_uses_constraints_and_dimensions");
			}
			if (e == null)
			{
				disableConstraints = false;
			}
			else if (constraints_license && !hasConstraintsSetting())
			{
				QuestionView.Answer[] filteredAnswers;
				if (SystemUtil.isMacOSXClient())
				{
					filteredAnswers = new QuestionView.Answer[] {
							QuestionView.Answer.CUSTOM3.withText("Cancel"),
							QuestionView.Answer.CUSTOM2.withText("No"),
							QuestionView.Answer.CUSTOM1.withText("Yes") };
				}
				else
				{
					filteredAnswers = new QuestionView.Answer[] {
							QuestionView.Answer.CUSTOM1.withText("Yes"),
							QuestionView.Answer.CUSTOM2.withText("No"),
							QuestionView.Answer.CUSTOM3.withText("Cancel") };
				}
				QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog(
						QuestionView.Type.CUSTOM.withDefault(QuestionView.Answer.CUSTOM1)
								.withCancel(QuestionView.Answer.CUSTOM3).withAnswers(filteredAnswers),
						"ZENTARIA",
						'#' + FlLocale.getString("Model_uses_constraints_and_dimensions").concat(
								"\n").concat(FlLocale.getString("Disable_use_of_constraints_and_dimensions")));
				switch (answer)
				{
					case CUSTOM1 :
						disableConstraints = true;
						break;
					case CUSTOM2 :
						disableConstraints = false;
						break;
					default :
						throw new FlException("<CANCEL>");
				}
			}
			else
			{
				QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog(
						QuestionView.Type.OK_CANCEL,
						"ZENTARIA",
						((FlException) e).niceString(true, false).concat(FlLocale.getString("Disable_use_of_constraints_and_dimensions")));
				if (answer != QuestionView.Answer.OK)
				{
					throw new FlException("<CANCEL>");
				}
				disableConstraints = true;
			}
			constraintsChecked = true;
		}

	}

	/**
	 * Saves to an explicit path, with saveFlag forwarded to model.save (saveToFile passes
	 * exportOnly). An IOException is kept in error, not thrown.
	 */
	private static class SaveToFileTask extends ModelSaveTask
	{

		protected final String filePath;
		protected final boolean saveFlag;

		public SaveToFileTask(Model model, String filePath, boolean saveFlag, RunnableProgress progress)
		{
			super(model, progress);
			this.filePath = filePath;
			this.saveFlag = saveFlag;
		}

		@Override
		protected void performSave()
		{
			try
			{
				model.save(filePath, saveFlag);
			}
			catch (IOException e)
			{
				error = e;
			}
		}

	}

	/**
	 * A recovery save writes through saveFromRecovery(path, true); otherwise saveServer writes the
	 * model to targetFile.
	 */
	private static class SaveToServerTask extends ModelSaveTask
	{

		private boolean fromRecovery;
		private File targetFile;

		public SaveToServerTask(Model model, RunnableProgress progress, boolean fromRecovery, File targetFile)
		{
			super(model, progress);
			this.fromRecovery = fromRecovery;
			this.targetFile = targetFile;
		}

		@Override
		protected void performSave()
		{
			try
			{
				if (fromRecovery)
				{
					model.saveFromRecovery(targetFile.getAbsolutePath(), true);
				}
				else
				{
					model.saveServer(targetFile);
				}
			}
			catch (IOException ex)
			{
				error = ex;
			}
		}

	}

	/**
	 * Base save task. performSave writes to the model's current location. An IOException is
	 * recorded, not thrown, so callers check getError after run and convert it to an FlException.
	 */
	private static class ModelSaveTask extends RunnableWorker
	{

		protected final Model model;
		/**
		 * Stays null unless performSave caught an IOException.
		 */
		protected IOException error;

		public ModelSaveTask(Model model, RunnableProgress progress)
		{
			super(progress);
			this.error = null;
			this.model = model;
		}

		protected void performSave()
		{
			try
			{
				model.save();
			}
			catch (IOException e)
			{
				error = e;
			}
		}

		public IOException getError()
		{
			return error;
		}

		public boolean isCancellable()
		{
			return true;
		}

	}

}
