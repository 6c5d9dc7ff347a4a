// Stand-in for the platform's com.zentaria.model.util.saveload.FromRecoveryMphSaver: writes a recovered model to a model file (zip), without GUI state.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class FromRecoveryMphSaver extends AbstractMphSaver {
	public FromRecoveryMphSaver() {
	}

	public FromRecoveryMphSaver(Object storedModel, SaveLoadFile saveFile) {
		super(storedModel, saveFile, false, null);
	}

	public void save(ProgressMonitor progressMonitor) {
		writeArchive(saveFile.getFile());
	}
}
