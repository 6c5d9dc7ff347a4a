// Stand-in for the platform's com.zentaria.model.util.saveload.RecoveryMphLoader: reads a recovery folder (its model.mph) written by RecoveryMphSaver.
package com.zentaria.model.util.saveload;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.SaveLoadFile;
import com.zentaria.nativemph.util.loading.MpbLoadOptions;
import com.zentaria.nativeutil.runnable.ProgressMonitor;
import java.io.File;
import java.io.IOException;

public class RecoveryMphLoader extends AbstractMphLoader {
	public RecoveryMphLoader() {
	}

	public RecoveryMphLoader(String tag, SaveLoadFile loadFile, ModelManager a2, ModelManager.ModelMiscLoader guiModelMiscLoader, Object emfGuiModelLoader) {
		super(tag, new SaveLoadFile(new File(loadFile.getFile(), "model.mph")), guiModelMiscLoader);
		this.loadFile.setProtectionInfo(loadFile.getProtectionInfo());
	}

	/** The recovered model is unsaved: it keeps no file location. */
	public Model load(ProgressMonitor pm, MpbLoadOptions mpbLoadOptions) throws IOException {
		Model model = super.load(pm, mpbLoadOptions);
		model.setUri(null);
		return model;
	}
}
