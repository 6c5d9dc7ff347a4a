// Stand-in for the platform's com.zentaria.model.util.ModelLoadUtil: model file facts: recovery descriptions.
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

	/** The recovery's dmodel.xml under a root node (its child "Model" names the model); an empty root when there is none. */
	public static Object readRecoveryDModelXml(String filePath) {
		com.zentaria.util.interfaces.InputTree root = new com.zentaria.util.interfaces.InputTree("xml-root", null);
		java.io.File file = new java.io.File(filePath, "dmodel.xml");
		if (file.isFile()) {
			try (java.io.Reader reader = java.nio.file.Files.newBufferedReader(file.toPath())) {
				com.zentaria.util.methods.XmlReaderUtil.read(reader, root);
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		}
		return root;
	}
}
