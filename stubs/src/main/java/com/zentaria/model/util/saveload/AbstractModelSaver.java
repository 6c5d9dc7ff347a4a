// Stand-in for the platform's com.zentaria.model.util.saveload.AbstractModelSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.nativeutil.runnable.ProgressMonitor;
import java.io.OutputStream;

public class AbstractModelSaver extends PhysicsBuilderSaver {
	public AbstractModelSaver() {
	}

	public OutputStream getOutputStream(String a0, String a1) {
		return null;
	}

	public void save(ProgressMonitor progressMonitor) {
	}
}
