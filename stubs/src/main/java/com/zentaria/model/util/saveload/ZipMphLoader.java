// Stand-in for the platform's com.zentaria.model.util.saveload.ZipMphLoader: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload;

import com.zentaria.model.util.ModelManager;
import com.zentaria.model.util.SaveLoadFile;
import java.util.function.Function;

public class ZipMphLoader extends AbstractMphLoader {
	public ZipMphLoader() {
	}

	public ZipMphLoader(String tag, SaveLoadFile loadFile, ModelManager a2, boolean disableLockCheck, ModelManager.ModelMiscLoader guiModelMiscLoader, Object emfGuiModelLoader, Function<Object, Object> a6) {
	}

	public RuntimeException getLoadException() {
		return null;
	}

	public void setAllowUnavailableLicensesOnLoad(Object allowUnavailableLicensesOnLoad) {
	}
}
