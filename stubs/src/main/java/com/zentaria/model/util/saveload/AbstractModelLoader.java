// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractModelLoader: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class AbstractModelLoader {
	public AbstractModelLoader() {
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
