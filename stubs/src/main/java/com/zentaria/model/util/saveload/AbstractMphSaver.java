// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractMphSaver: the savers that write model files (zip).
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class AbstractMphSaver extends AbstractModelSaver {
	public AbstractMphSaver() {
	}

	protected AbstractMphSaver(Object storedModel, SaveLoadFile saveFile, boolean saveAsCopy, IModelMiscSaver miscSaver) {
		super(storedModel, saveFile, saveAsCopy, miscSaver);
	}

	public void save(ProgressMonitor progressMonitor) {
		writeArchive(saveFile.getFile());
	}
}
