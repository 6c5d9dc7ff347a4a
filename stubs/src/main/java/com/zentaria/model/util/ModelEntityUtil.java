// Stand-in for the platform's com.zentaria.model.util.ModelEntityUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.CopyPasteInfo;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.physics.Physics;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class ModelEntityUtil {
	public ModelEntityUtil() {
	}

	public static ModelEntity findEntity(Model model, Object t) {
		return null;
	}

	public static ModelEntity findEntity(Object path, Model model, String[] split, int startIndex) {
		return null;
	}

	public static ModelEntity findEntityShort(Model model, String[] split, int a2) {
		return null;
	}

	public static List<Stream<? extends ModelEntity>> getCopiedComponentLists(ModelNode o, boolean a1) {
		return new java.util.ArrayList<>();
	}

	public static String getCopyUniqueTag(ModelEntityList<? extends Object> destList, ModelEntity source) {
		return null;
	}

	public static String getEntityModelNodePath(ModelEntity node) {
		return null;
	}

	public static String getEntityPath(ModelEntity context, String a1, boolean a2) {
		return null;
	}

	public static String getEntityPath(Object feature) {
		return null;
	}

	public static ModelEntity getMatchingNonLocalModelEntity(PropFeature form) {
		return null;
	}

	public static String getShortEntityPath(Object containerFeature, boolean a1) {
		return null;
	}

	public static void initializeDefaultName(Physics newPhysics, String description, boolean a2) {
	}

	public static String[][] insertFeatures(Object a0, Model model, ModelEntityList container, String[] tags, String[] a4) {
		return null;
	}

	public static void pasteObjects(Model destModel, CopyPasteInfo copyPasteInfo, ModelEntityUtil.IPasteController controller) {
	}

	public static String[][] quickReadNodes(String path, String[] encryptedCredentials, String a2, String[] a3) {
		return null;
	}

	public static void reInitializeForPaste(ModelEntity entity, Enum<? extends Enum<?>> modelType) {
	}

	public static String serializeToStringForCopy(Set<Object> us, CopyPasteInfo info, boolean a2, String[] a3) {
		return null;
	}

	public static boolean supportClipboardCopy(Object obj, Set<Object> us, CopyPasteInfo info) {
		return false;
	}

	/** The name, numbered if another entity of the list holding the entity has it as label. */
	public static String uniqueNameWithinList(SolverSequence parametricSolution, String string) {
		return parametricSolution.getContainer() instanceof com.zentaria.model.dbimodel.ModelEntityList
				? ((com.zentaria.model.dbimodel.ModelEntityList<?>) parametricSolution.getContainer()).getUniqueName(string) : string;
	}

	public interface IPasteController extends AutoCloseable {
		public default void close() {
		}

		public default String getComponentContext(int i, CopyPasteInfo info) {
			return null;
		}

		public default ModelEntityList<?> getListToPasteTo(ModelEntity entity, int i, CopyPasteInfo info) {
			return null;
		}

		public default void postDuplicate(ModelEntity source, ModelEntity copy) {
		}
	}
}
