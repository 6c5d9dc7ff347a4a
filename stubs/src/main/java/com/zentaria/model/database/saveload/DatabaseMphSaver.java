// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseMphSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.database.saveload;

import com.zentaria.model.util.saveload.IModelMiscSaver;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class DatabaseMphSaver {
	public DatabaseMphSaver() {
	}

	public DatabaseMphSaver(Object storedModel, DatabaseSaveDelegate dbSaveDelegate, Object externalSaveData, IModelMiscSaver miscSaver) {
	}

	public void save(ProgressMonitor pm) {
	}
}
