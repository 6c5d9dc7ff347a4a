// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseMphSaver: writes the model archive (as the file saver does) into the model database.
package com.zentaria.model.database.saveload;

import com.zentaria.model.database.FolderModelDatabase;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.model.util.saveload.AbstractModelSaver;
import com.zentaria.model.util.saveload.IModelMiscSaver;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class DatabaseMphSaver extends AbstractModelSaver {
	private DatabaseSaveDelegate delegate;

	public DatabaseMphSaver() {
	}

	public DatabaseMphSaver(Object storedModel, DatabaseSaveDelegate dbSaveDelegate, Object externalSaveData, IModelMiscSaver miscSaver) {
		super(storedModel, new SaveLoadFile(FolderModelDatabase.archive(dbSaveDelegate.getDescriptor())), false, miscSaver);
		this.delegate = dbSaveDelegate;
	}

	public void save(ProgressMonitor pm) {
		writeArchive(saveFile.getFile());
		FolderModelDatabase.saved(model, delegate.getDescriptor());
	}
}
