// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractMphSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.nativeutil.runnable.ProgressMonitor;

public class AbstractMphSaver {
	public AbstractMphSaver() {
	}

	public void save(ProgressMonitor progressMonitor) {
	}
}
