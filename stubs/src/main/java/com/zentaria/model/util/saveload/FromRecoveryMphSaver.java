// Stand-in for the platform's com.zentaria.model.util.saveload.FromRecoveryMphSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class FromRecoveryMphSaver {
	public FromRecoveryMphSaver() {
	}

	public FromRecoveryMphSaver(Object storedModel, SaveLoadFile saveFile) {
	}

	public void save(ProgressMonitor progressMonitor) {
	}
}
