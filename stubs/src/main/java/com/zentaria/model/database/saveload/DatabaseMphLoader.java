// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseMphLoader: reads a model archive (as the file loader does) from the model database.
package com.zentaria.model.database.saveload;

import com.zentaria.model.database.DatabaseModelDataProvider;
import com.zentaria.model.database.FolderModelDatabase;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.model.util.saveload.AbstractMphLoader;
import com.zentaria.nativemph.util.loading.MpbLoadOptions;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import java.io.IOException;

public class DatabaseMphLoader extends AbstractMphLoader {
	private DatabaseModelDataProvider dataProvider;

	public DatabaseMphLoader() {
	}

	public DatabaseMphLoader(String tag, DatabaseModelDataProvider dataProvider, DatabaseLoadDelegate dbDelegate, ModelManager a3, ModelManager.DbModelMiscLoader miscLoader, boolean isConsultingModelProvider, boolean skipIntegrityFileCheck) {
		super(tag, new SaveLoadFile(FolderModelDatabase.archive(dataProvider.getDatabaseModelDescriptor())), miscLoader);
		this.dataProvider = dataProvider;
		loadFile.setProtectionInfo(dbDelegate.getPasswords());
	}

	public RuntimeException getLoadException() {
		return loadException;
	}

	public Model load(ProgressMonitor pm, MpbLoadOptions mpbLoadOptions) throws IOException {
		Model model = super.load(pm, mpbLoadOptions);
		model.setUri(dataProvider.getDatabaseModelDescriptor().toDbUri());
		FolderModelDatabase.loaded(model, dataProvider.getDatabaseModelDescriptor());
		return model;
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}
}
