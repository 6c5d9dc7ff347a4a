// Stand-in for the platform's com.zentaria.model.util.saveload.PhysicsBuilderLoader: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.SaveLoadFile;

public class PhysicsBuilderLoader extends AbstractModelLoader {
	public PhysicsBuilderLoader() {
	}

	public PhysicsBuilderLoader(String tag, SaveLoadFile saveLoadFile, ModelManager a2, boolean ignoreGuiInfo, boolean createNewPaths, IModelMiscLoader miscLoader, IModelMiscEmf2Db emfGuiModelExtractor) {
	}
}
