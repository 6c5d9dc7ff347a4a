// Stand-in for the platform's com.zentaria.model.util.ApplicationUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ApplicationUtil {
	public ApplicationUtil() {
	}

	public static void addEntityTag(AppBuilderFeature feature, String tag) {
	}

	public static void clearQueuedExport(String filePath) {
	}

	public static void collectAllDeclarations(PropFeatureList<? extends PropFeature> abfList, Map forbiddenVariables) {
	}

	public static void createViewCopies(ViewList view, ModelEntityList a1) {
	}

	public static String generateDescription(String tag, String description, boolean isScalar) {
		return null;
	}

	public static String getDefaultShortEntityPath(Object containerFeature, boolean a1) {
		return null;
	}

	public static String getEntityTag(AppBuilderFeature feature) {
		return null;
	}

	public static PropFeature getMainWindow(Model model) {
		return null;
	}

	public static Collection<String> getMappings() {
		return new java.util.ArrayList<>();
	}

	public static String getNodePath(Object feature2) {
		return null;
	}

	public static Map<?, ?> getShortcutAttributes(int shortcutIndex, Model model) {
		return new java.util.HashMap<>();
	}

	public static List<Integer> getShortcutIndices(ModelEntity entity, Model model) {
		return new java.util.ArrayList<>();
	}

	public static boolean hasRunnableApplication(Model model) {
		return false;
	}

	public static boolean isFileCommandInProgress() {
		return false;
	}

	public static boolean isQueuedExport(String fileName) {
		return false;
	}

	public static void removeEntityTag(Object lastFeature) {
	}

	public static boolean supportsShortcuts(ModelEntity context) {
		return false;
	}

	public static ApplicationUtil.ApplicationActionInfo xmlxGetActionInfo(String actionTag) {
		return null;
	}

	public static class ApplicationActionInfo {
		public boolean addAction;

		public String dialogTag;

		public ApplicationActionInfo() {
		}

		public ArrayList<ApplicationUtil.XMLXActionCommandInfo> xmlxGetCommandInfo(Object actionContext) {
			return null;
		}
	}

	public static class XMLXActionCommandInfo {
		public Object type;

		public String value;

		public String widgetTag;

		public XMLXActionCommandInfo() {
		}
	}
}
