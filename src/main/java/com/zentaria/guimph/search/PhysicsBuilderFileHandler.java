/*
 * Saves and opens physics builder design files for a desktop window. save writes in place when the
 * model was saved before, its URI is absent or a local file, and the overwrite check passes.
 * Otherwise it goes, like saveAs, through saveToSelectedFile, which asks for a file, sets author
 * and creation time, and writes the design there. Both write paths bind the window to the model
 * manager first and wrap IOExceptions in FlException. open loads the design under a unique tag
 * inside a progress-run task and starts an application for it.
 */
package com.zentaria.guimph.search;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.guimph.LoadedGuiModel;
import com.zentaria.guimph.MphApplication;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ModelFactory;
import com.zentaria.guimph.ModelLoadSaveManager;
import com.zentaria.guimph.progress.RunnableProgressHandler;
import com.zentaria.guimph.util.FileUtil;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.model.util.BuilderUtil;
import com.zentaria.model.util.LoadedModel;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.nativeutil.runnable.impl.RunToken;
import com.zentaria.util.classes.CsUri;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;

import java.io.IOException;
import java.util.Date;

public class PhysicsBuilderFileHandler implements FileOperations {

	@Override
	public boolean save(MphDesktopWindow window, Model model, boolean legacy, boolean server) {
		if (server) {
			throw new UnsupportedOperationException(
					"Internal error. Physics builder files cannot be saved to ZENTARIA Server");
		}
		FeatureViewInfo cv = window.getFeatureViewManager().getCurrentView();
		// Values in the design code editor view are stored before saving, so its current edits are
		// part of the model that is written.
		if (cv != null && cv.getTag().equals("design_CodeEditor")) {
			cv.storeValues();
		}
		CsUri uri = model.getUri();
		if (FileUtil.isSaved(model) && (uri == null || uri.isFile())
				&& FileUtil.checkIfOverwriteOlderVersion(window, model, null)) {
			try {
				((ModelLoadSaveManager)ModelInternalUtil.getModelManager()).bindDesktopWindow(window);
				BuilderUtil.saveDesign((Design)model);
			}
			catch (IOException e) {
				throw new FlException(e);
			}
			return true;
		}
		return saveToSelectedFile(window, model, false);
	}

	@Override
	public boolean saveAs(MphDesktopWindow window, Model model, boolean server, boolean allVersions) {
		if (server) {
			throw new UnsupportedOperationException(
					"Internal error. Physics builder files cannot be saved to ZENTARIA Server");
		}
		return saveToSelectedFile(window, model, true);
	}

	private boolean saveToSelectedFile(MphDesktopWindow window, Model model, boolean selectFile) {
		String defaultPath = model.getFilePath();
		// With no file path, the path of a non-file URI seeds the dialog; a file URI leaves the
		// default empty.
		if (defaultPath.length() == 0 && model.getUri() != null) {
			final CsUri uri = model.getUri();
			if (!uri.isFile()) {
				defaultPath = uri.getPath();
			}
		}

		String fileName = window.selectFile("Save", defaultPath, 1, new FlFileTypes.Type[] { FlFileTypes.Type.PHYSICS_BUILDER });
		if (fileName == null) {
			return false;
		}
		// Only Save As runs the overwrite check against the chosen file name.
		if (selectFile && !FileUtil.checkIfOverwriteOlderVersion(window, model, fileName)) {
			return false;
		}
		// For a model never saved, the author becomes the user.name system property, or the
		// username preference when that property is unset.
		if (!FileUtil.isSaved(model)) {
			String username = System.getProperty("user.name",
					Preferences.getInstance().getPreference("general.username.name"));
			if (!FlStringUtil.equals(model.author(), username)) {
				model.resetAuthor(username);
			}
		}
		try {
			model.setEntityCreationTime(new Date().getTime());
			((ModelLoadSaveManager)ModelInternalUtil.getModelManager()).bindDesktopWindow(window);
			BuilderUtil.saveDesign((Design)model, fileName);
		}
		catch (IOException e) {
			throw new FlException(e);
		}
		FileUtil.updateAfterSaveAs(window, model, fileName, null);
		return true;
	}


	@Override
	public boolean open(MphDesktopWindow window, final String path, String... options) {
		if (!ModelType.DESIGN.isValid()) {
			throw new FlException("Physics_builder_support_is_not_enabled_in_the_preferences[open]");
		}
		final RunnableTask token = new RunToken("Opening_physics");
		// A one-element array lets the anonymous Runnable report success; it stays false if
		// loading throws before the last step.
		final boolean[] opened = new boolean[1];
		RunnableProgressHandler.runWithProgress(window,  new Runnable() {

			@Override
			public void run() {
				ModelLoadSaveManager lsm = (ModelLoadSaveManager)ModelInternalUtil.getModelManager();
				LoadedModel lm;
				try {
					String defaultTag = ModelInternalUtil.uniquetag(ModelType.DESIGN.getDefaultTag());
					// A URI string loads through the URI overload; any other string is treated as
					// a file path.
					if (CsUri.isUri(path)) {
						lm = lsm.loadDesignModel(defaultTag, CsUri.parse(path),
								token, false, false, false);
					} else {
						lm = lsm.loadDesignModel(defaultTag, path, token, false, false);
					}
				}
				catch (IOException e) {
					throw new FlException(e);
				}

				ModelFactory mf = new ModelFactory();
				mf.setModel(lm.model);
				// A GUI-aware load result also passes its GUI model and any load error on to the
				// factory.
				if (lm instanceof LoadedGuiModel) {
					mf.setGuiModel(((LoadedGuiModel)lm).guiModel);
					mf.setException(((LoadedGuiModel)lm).loadError);
				}
				MphApplication.startApplication(mf);
				token.finish();
				opened[0] = true;
			}

		}, token.getProgressHandle());

		// Post-open window updates run only when the task reached its end.
		if (opened[0]) {
			FileUtil.updateAfterOpen(window, path, null);
		}
		return opened[0];
	}

}
