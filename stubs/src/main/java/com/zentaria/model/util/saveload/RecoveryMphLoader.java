// Stand-in for the platform's com.zentaria.model.util.saveload.RecoveryMphLoader: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class RecoveryMphLoader {
	public RecoveryMphLoader() {
	}

	public RecoveryMphLoader(String tag, SaveLoadFile loadFile, ModelManager a2, ModelManager.ModelMiscLoader guiModelMiscLoader, Object emfGuiModelLoader) {
	}

	public RuntimeException getLoadException() {
		return null;
	}

	public Model load(ProgressMonitor pm) {
		return null;
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}
}
