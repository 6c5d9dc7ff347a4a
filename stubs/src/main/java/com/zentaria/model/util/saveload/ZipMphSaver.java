// Stand-in for the platform's com.zentaria.model.util.saveload.ZipMphSaver: writes the model file (a zip) at the given path.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class ZipMphSaver extends AbstractModelSaver {
	public ZipMphSaver() {
	}

	public ZipMphSaver(Object storedModel, SaveLoadFile saveFile, Object externalSaveData, boolean saveAsCopy, IModelMiscSaver guiModelXmlSaver) {
		super(storedModel, saveFile, saveAsCopy, guiModelXmlSaver);
	}

	public void save(ProgressMonitor progressMonitor) {
		writeArchive(saveFile.getFile());
	}
}
