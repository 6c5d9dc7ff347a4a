// Stand-in for the platform's com.zentaria.model.util.ModelLoadUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.interfaces.XmlElement;

public class ModelLoadUtil {
	public ModelLoadUtil() {
	}

	public static ModelType getModelType(XmlElement modelInfoElem) {
		return null;
	}

	public static String getPdfResources(Model model) {
		return null;
	}

	public static Object readRecoveryDModelXml(String filePath) {
		return null;
	}
}
