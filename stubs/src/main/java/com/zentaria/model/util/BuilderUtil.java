// Stand-in for the platform's com.zentaria.model.util.BuilderUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.design.Design;
import com.zentaria.nativeutil.runnable.ProgressTask;
import com.zentaria.util.classes.FileUri;
import java.io.IOException;

public class BuilderUtil {
	public static boolean forceWidgetNodes;

	/** A reference to an entity in a model file: the file (group 2, encoded) and the entity's path in it (group 3). */
	public static final java.util.regex.Pattern zentariaFileProtocol = java.util.regex.Pattern.compile("(zentaria://)([^#]*)#(.*)");

	public BuilderUtil() {
	}

	public static String checkAndFixIcon(String icon) {
		return null;
	}

	public static String convertFileToPluginURI(String filePath) {
		return null;
	}

	public static Model createDesign(String uniquetag) {
		return ModelInternalUtil.create(uniquetag, ModelType.DESIGN);
	}

	public static String createLocalLink(BuilderUtil.Path path, boolean a1) {
		return null;
	}

	public static String createModelEntityUri(Object model, String path) {
		return null;
	}

	public static FileUri getURI(Model model) {
		return null;
	}

	public static Design loadGeneralDesign(String of, ProgressTask.ProgressToken hasSearchablePattern, boolean a2, boolean a3) {
		return null;
	}

	/** Saves the design through the model manager's Physics Builder saver. */
	public static void saveDesign(Design model) throws IOException {
		((ModelManager) ModelInternalUtil.getModelManager()).saveDesignModel(model);
	}

	public static void saveDesign(Design model, String fileName) throws IOException {
		((ModelManager) ModelInternalUtil.getModelManager()).saveDesignModel(model, fileName, false);
	}

	public static boolean useBuilder() {
		return false;
	}

	public enum Path {
		MPHDEVSRC;

		public boolean getName() {
			return false;
		}
	}
}
