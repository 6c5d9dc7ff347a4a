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

	/** The model runs as an application; a run password, when set, must be the one given. */
	public com.zentaria.model.dbimodel.Model load(com.zentaria.nativeutil.runnable.ProgressMonitor pm, com.zentaria.nativemph.util.loading.MpbLoadOptions mpbLoadOptions) throws java.io.IOException {
		com.zentaria.model.dbimodel.Model model = super.load(pm, mpbLoadOptions);
		String runPassword = model.getPasswords()[1];
		String[] given = loadFile.getProtectionInfo();
		if (runPassword != null && (given.length == 0 || !runPassword.equals(given[0]))) {
			throw new com.zentaria.util.exceptions.FlException("Wrong_password");
		}
		return model;
	}

	@Override
	protected com.zentaria.model.util.ModelType modelType(com.zentaria.model.util.ModelType saved) {
		return com.zentaria.model.util.ModelType.APPLICATION_MODEL;
	}
}
