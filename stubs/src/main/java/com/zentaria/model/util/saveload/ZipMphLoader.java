// Stand-in for the platform's com.zentaria.model.util.saveload.ZipMphLoader: reads a model file (zip) from this machine.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.SaveLoadFile;
import java.util.function.Function;

public class ZipMphLoader extends AbstractMphLoader {
	public ZipMphLoader() {
	}

	public ZipMphLoader(String tag, SaveLoadFile loadFile, ModelManager a2, boolean disableLockCheck, ModelManager.ModelMiscLoader guiModelMiscLoader, Object emfGuiModelLoader, Function<Object, Object> a6) {
		super(tag, loadFile, guiModelMiscLoader);
	}

	public RuntimeException getLoadException() {
		return loadException;
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}
}
