// Stand-in for the platform's com.zentaria.model.util.ModelManager: loads and saves models from and to files on this machine (the savers and loaders of saveload/).
package com.zentaria.model.util;

import com.zentaria.model.database.DatabaseModelDataProvider;
import com.zentaria.model.database.saveload.DatabaseLoadDelegate;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.runnable.RunnableProgress;
import com.zentaria.nativeutil.runnable.RunnableTask;
import com.zentaria.util.file.ZipArchive;
import java.io.File;
import java.io.IOException;

public class ModelManager extends IModelManager {
	public Object allowUnavailableLicensesOnLoad;

	public Placeholder_ModelManager_modelTagChecker modelTagChecker = new Placeholder_ModelManager_modelTagChecker();

	public ModelManager() {
	}

	public void addProtectionInfo(String[] protectionInfo, SaveLoadFile loadFile) {
		loadFile.setProtectionInfo(protectionInfo);
	}

	/** The database model the model was loaded from or saved to. */
	public DatabaseModelDataProvider getDatabaseModelDataProvider(Model m) {
		return new DatabaseModelDataProvider(com.zentaria.model.database.FolderModelDatabase.descriptorOf(m));
	}

	public Object getExternalSaveData() {
		return null;
	}

	public SaveLoadFile getModelArchiveFile(Object d) {
		return new SaveLoadFile(((Model) d).getSaveLocation().getPath());
	}

	public Object getStoredModel(Model m) {
		return m;
	}

	public boolean isLockedByModel(Model model, Object lockName) {
		return false;
	}

	public LoadedModel loadDesignModel(String defaultTag, Object parse, RunnableTask token, boolean a3, boolean a4, boolean a5) {
		return null;
	}

	public SaveLoadFile resolveLoadFile(String filePath, ModelType a1, boolean skipTempFileIntegrityCheck) {
		return new SaveLoadFile(filePath);
	}

	public SaveLoadFile resolveSaveLoadFile(String filePath, Enum<? extends Enum<?>> modelType) {
		return new SaveLoadFile(filePath);
	}

	/** The savers the model's save calls reach; the module's manager implements them. */
	public void saveModel(Model m) throws IOException {
	}

	public void saveModel(Model m, String filePath, boolean saveAsCopy) throws IOException {
	}

	public void saveFromRecovery(Model m, String recoveryPath, boolean isManual) throws IOException {
	}

	public void saveModelServer(Model m, File target, boolean saveAsCopy) throws IOException {
	}

	public void saveRecovery(Model m) throws IOException {
	}

	public void saveDesignModel(com.zentaria.model.dbimodel.design.Design d) throws IOException {
	}

	public void saveDesignModel(com.zentaria.model.dbimodel.design.Design d, String filePath, boolean saveAsCopy) throws IOException {
	}

	/** Loads a model from a model database; the module's manager implements it. */
	public LoadedModel loadModelFromDatabase(String tag, com.zentaria.nativeutil.runnable.ProgressMonitor pm, DatabaseModelDataProvider dataProvider, DatabaseLoadDelegate dbDelegate, com.zentaria.nativemph.util.loading.MpbLoadOptions mpbLoadOptions, boolean isConsultingModelProvider, boolean skipIntegrityFileCheck) throws IOException {
		return null;
	}

	public LoadedModel loadApplicationModel(String tag, String filePath, com.zentaria.nativeutil.runnable.ProgressMonitor pm, String... protectionInfo) throws IOException {
		return null;
	}

	/** Reads the GUI state kept beside a database model (called by the database loader as the file loaders call theirs). */
	public static class DbModelMiscLoader extends ModelMiscLoader {
		public DbModelMiscLoader() {
		}

		public DbModelMiscLoader(ModelManager a0, DatabaseLoadDelegate dbd) {
			super(a0, true);
		}

		protected void loadGuiModelFile(File file, ZipArchive inputZip, ModelType modelType) throws IOException {
		}
	}

	public static class ModelMiscLoader {
		public boolean canceled;

		public ModelMiscLoader() {
		}

		public ModelMiscLoader(ModelManager a0, boolean a1) {
		}

		/** Reads the GUI state kept beside the model in the file. */
		protected void loadGuiModelFile(File file, ZipArchive inputZip, ModelType modelType) throws IOException {
		}

		/** Called by the loaders once the model is read from the file. */
		public void loadMisc(File file, ZipArchive inputZip, ModelType modelType) throws IOException {
			loadGuiModelFile(file, inputZip, modelType);
		}
	}
}
