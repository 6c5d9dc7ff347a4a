// Stand-in for the platform's com.zentaria.model.util.saveload.ZipMphSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class ZipMphSaver extends AbstractModelSaver {
	public ZipMphSaver() {
	}

	public ZipMphSaver(Object storedModel, SaveLoadFile saveFile, Object externalSaveData, boolean saveAsCopy, IModelMiscSaver guiModelXmlSaver) {
	}

	public void save(ProgressMonitor progressMonitor) {
	}
}
