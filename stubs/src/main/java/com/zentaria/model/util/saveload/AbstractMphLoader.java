// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractMphLoader: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativemph.util.loading.MpbLoadOptions;
import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class AbstractMphLoader {
	public AbstractMphLoader() {
	}

	public RuntimeException getLoadException() {
		return null;
	}

	public Model load(ProgressMonitor pm) {
		return null;
	}

	public Model load(ProgressMonitor pm, MpbLoadOptions mpbLoadOptions) {
		return null;
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}
}
