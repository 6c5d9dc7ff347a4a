// Stand-in for the platform's com.zentaria.model.util.saveload.emfmigration.IEMFLoadUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload.emfmigration;

import com.zentaria.model.util.ModelType;
import java.io.File;
import java.util.Collection;

public class IEMFLoadUtil {
	public IEMFLoadUtil() {
	}

	private static IEMFLoadUtil instance;

	public static IEMFLoadUtil getInstance() {
		if (instance == null) {
			instance = new IEMFLoadUtil();
		}
		return instance;
	}

	public EMFGuiModel readGuiModel(File zi, ModelType type) {
		return null;
	}

	public EMFGuiModel readGuiModel(Collection<Object> objects) {
		return null;
	}
}
