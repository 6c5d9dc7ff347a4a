// Stand-in for the platform's com.zentaria.model.util.ModelManager: members that the GUI calls, with plain default behaviour.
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

	public Placeholder_ModelManager_modelTagChecker modelTagChecker;

	public ModelManager() {
	}

	public void addProtectionInfo(String[] protectionInfo, SaveLoadFile loadFile) {
	}

	public DatabaseModelDataProvider getDatabaseModelDataProvider(Model m) {
		return null;
	}

	public Object getExternalSaveData() {
		return null;
	}

	public SaveLoadFile getModelArchiveFile(Object d) {
		return null;
	}

	public Object getStoredModel(Model m) {
		return null;
	}

	public boolean isLockedByModel(Model model, Object lockName) {
		return false;
	}

	public LoadedModel loadDesignModel(String defaultTag, Object parse, RunnableTask token, boolean a3, boolean a4, boolean a5) {
		return null;
	}

	public LoadedModel loadDesignModel(String defaultTag, String path, RunnableTask token, boolean a3, boolean a4) {
		return null;
	}

	public SaveLoadFile resolveLoadFile(String filePath, ModelType a1, boolean skipTempFileIntegrityCheck) {
		return null;
	}

	public SaveLoadFile resolveSaveLoadFile(String filePath, Enum<? extends Enum<?>> modelType) {
		return null;
	}

	public void setProgressMonitor(RunnableProgress progress) {
	}

	public static class DbModelMiscLoader {
		public DbModelMiscLoader() {
		}

		public DbModelMiscLoader(ModelManager a0, DatabaseLoadDelegate dbd) {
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
	}
}
