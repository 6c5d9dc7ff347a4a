// Stand-in for the platform's com.zentaria.model.util.saveload.PhysicsBuilderSaver: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import com.zentaria.util.classes.CsXMLWriter;

public class PhysicsBuilderSaver {
	public PhysicsBuilderSaver() {
	}

	public PhysicsBuilderSaver(Object storedModel, SaveLoadFile saveFile, boolean saveAsCopy, IModelMiscSaver physicsBuilderGuiModelSaver) {
	}

	public CsXMLWriter getWriter() {
		return null;
	}

	public void save(ProgressMonitor progressMonitor) {
	}
}
