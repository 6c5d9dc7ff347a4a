// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseMphLoader: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database.saveload;

import com.zentaria.model.database.DatabaseModelDataProvider;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelManager;
import com.zentaria.nativemph.util.loading.MpbLoadOptions;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class DatabaseMphLoader {
	public DatabaseMphLoader() {
	}

	public DatabaseMphLoader(String tag, DatabaseModelDataProvider dataProvider, DatabaseLoadDelegate dbDelegate, ModelManager a3, ModelManager.DbModelMiscLoader miscLoader, boolean isConsultingModelProvider, boolean skipIntegrityFileCheck) {
	}

	public RuntimeException getLoadException() {
		return null;
	}

	public Model load(ProgressMonitor pm, MpbLoadOptions mpbLoadOptions) {
		return null;
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}
}
