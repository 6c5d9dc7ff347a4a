// Stand-in for the platform's com.zentaria.model.util.saveload.ZipAppModelLoader: reads an application's model file (zip) from this machine.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.SaveLoadFile;

public class ZipAppModelLoader extends AbstractMphLoader {
	public ZipAppModelLoader() {
	}

	public ZipAppModelLoader(String tag, SaveLoadFile loadFile, ModelManager a2, boolean a3, ModelManager.ModelMiscLoader guiModelMiscLoader, Object emfGuiModelLoader) {
		super(tag, loadFile, guiModelMiscLoader);
	}
}
