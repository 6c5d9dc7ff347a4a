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

	/** The entity at the path (see getEntityPath) under the model; null when a step names none. */
	public static ModelEntity findEntity(Model model, Object t) {
		if (model == null || t == null) {
			return null;
		}
		ModelEntity entity = model;
		for (String step : String.valueOf(t).split("/")) {
			ModelEntity found = child(entity, step);
			if (found == null) {
				return null;
			}
			entity = found;
		}
		return entity;
	}

	/** The entity's child with the tag; below the model also a model-level entity that shows under a component. */
	private static ModelEntity child(ModelEntity entity, String tag) {
		java.util.List<ModelEntity> children = new java.util.ArrayList<>(entity.children());
		if (entity instanceof Model) {
			((Model) entity).modelNode().forEach(node -> children.addAll(node.children()));
		}
		return children.stream().filter(child -> tag.equals(child.tag())).findFirst().orElse(null);
	}

	/**
	 * The entity at the path's steps from the start; a path that begins with '/' has an empty first step, and a step
	 * naming a list ("/CommonList/cminpt") is passed over. Null when a step names no entity.
	 */
	public static ModelEntity findEntity(Object path, Model model, String[] split, int startIndex) {
		ModelEntity entity = model;
		for (int i = Math.max(0, startIndex - 1); entity != null && i < split.length; i++) {
			ModelEntity found = split[i].isEmpty() ? entity : child(entity, split[i]);
			entity = found == null && split[i].endsWith("List") ? entity : found;
		}
		return entity == model ? null : entity;
	}

	public static ModelEntity findEntityShort(Model model, String[] split, int a2) {
		return null;
	}

	public static List<Stream<? extends ModelEntity>> getCopiedComponentLists(ModelNode o, boolean a1) {
		return new java.util.ArrayList<>();
	}

	/** A tag not yet in the list, made from the source's tag without its number. */
	public static String getCopyUniqueTag(ModelEntityList<? extends Object> destList, ModelEntity source) {
		return destList.uniquetag(source.tag().replaceAll("[0-9]+$", ""));
	}

	public static String getEntityModelNodePath(ModelEntity node) {
		return null;
	}

	public static String getEntityPath(ModelEntity context, String a1, boolean a2) {
		return null;
	}

	/** The tags of the entity and of the entities above it below the model, joined by '/'. */
	public static String getEntityPath(Object feature) {
		if (!(feature instanceof ModelEntity) || feature instanceof Model) {
			return null;
		}
		StringBuilder path = new StringBuilder();
		for (com.zentaria.model.dbimodel.PrimitiveModelEntity e = (ModelEntity) feature; e != null && !(e instanceof Model); e = e.getContainer()) {
			if (!(e instanceof ModelEntityList)) {
				path.insert(0, path.length() == 0 ? e.getTag() : e.getTag() + "/");
			}
		}
		return path.toString();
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

	/**
	 * Pastes the copy's entities (in the controller's order) at the end of the lists the controller gives, under tags not
	 * yet in use; from another model, a tag already in use gives a message. The controller's finalize gets the messages.
	 */
	public static void pasteObjects(Model destModel, CopyPasteInfo copyPasteInfo, ModelEntityUtil.IPasteController controller) {
		copyPasteInfo.getMessages().clear();
		List<ModelEntity> copied = copyPasteInfo.pasteInto(destModel);
		ModelEntity[] copies = new ModelEntity[copied.size()];
		for (int i : controller.reorderEntities(copied, copyPasteInfo)) {
			ModelEntity source = copied.get(i);
			ModelEntityList<?> list = controller.getListToPasteTo(source, i, copyPasteInfo);
			if (list == null) {
				continue;
			}
			controller.preDuplicate(source);
			copies[i] = list.copyFrom(source, getCopyUniqueTag(list, source));
			if (copyPasteInfo.isPastingFromAnotherModel() && !copies[i].tag().equals(source.tag())) {
				copyPasteInfo.getMessages().add("Tag_X_already_used_pasted_as_Y#" + source.tag() + "#" + copies[i].tag());
			}
			controller.getMap().put(source, copies[i]);
			controller.postDuplicate(source, copies[i]);
		}
		controller.finalize(copyPasteInfo, copies);
	}

	/**
	 * The entities of the type (class name) in the model file: row 0 their tags, row 1 their labels (else tags), then one
	 * row per attribute asked for (the entity's getter of that name; null where it has none).
	 */
	public static String[][] quickReadNodes(String path, String[] encryptedCredentials, String a2, String[] a3) {
		String tag = "quickread" + System.nanoTime();
		Model model;
		try {
			model = ModelInternalUtil.load(tag, path, null, encryptedCredentials);
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e.getMessage());
		}
		try {
			java.util.Set<ModelEntity> found = new java.util.LinkedHashSet<>();
			collect(model, a2, found, new java.util.HashSet<>());
			String[][] rows = new String[2 + a3.length][found.size()];
			int i = 0;
			for (ModelEntity entity : found) {
				rows[0][i] = entity.tag();
				rows[1][i] = entity.label() != null ? entity.label() : entity.tag();
				for (int a = 0; a < a3.length; a++) {
					rows[2 + a][i] = attribute(entity, a3[a]);
				}
				i++;
			}
			return rows;
		} finally {
			ModelInternalUtil.remove(tag);
		}
	}

	/** The entities below the entity whose class (or a class above it) has the simple name. */
	private static void collect(ModelEntity entity, String type, java.util.Set<ModelEntity> found, java.util.Set<ModelEntity> seen) {
		for (ModelEntity child : entity.children()) {
			if (seen.add(child)) {
				for (Class<?> c = child.getClass(); c != null; c = c.getSuperclass()) {
					if (c.getSimpleName().equals(type)) {
						found.add(child);
					}
				}
				collect(child, type, found, seen);
			}
		}
	}

	/** The value of the entity's getter for the attribute (name, getName or isName, any case), as text. */
	private static String attribute(ModelEntity entity, String name) {
		for (java.lang.reflect.Method method : entity.getClass().getMethods()) {
			String m = method.getName();
			if (method.getParameterCount() == 0 && method.getReturnType() != void.class
					&& (m.equalsIgnoreCase(name) || m.equalsIgnoreCase("get" + name) || m.equalsIgnoreCase("is" + name))) {
				try {
					Object value = method.invoke(entity);
					return value == null ? null : value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
				} catch (ReflectiveOperationException e) {
					return null;
				}
			}
		}
		return null;
	}

	public static void reInitializeForPaste(ModelEntity entity, Enum<? extends Enum<?>> modelType) {
	}

	/** The clipboard text of the copy (the info holds the entities). */
	public static String serializeToStringForCopy(Set<Object> us, CopyPasteInfo info, boolean a2, String[] a3) {
		return info.serialize(us);
	}

	/** Entities of a list may be copied to the system clipboard; node groups (whose members are held elsewhere) may not. */
	public static boolean supportClipboardCopy(Object obj, Set<Object> us, CopyPasteInfo info) {
		if (!(obj instanceof ModelEntity) || obj instanceof com.zentaria.model.dbimodel.NodeGroup
				|| !(((ModelEntity) obj).getContainer() instanceof ModelEntityList)) {
			return false;
		}
		us.add(obj);
		return true;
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

		public int[] reorderEntities(List<? extends com.zentaria.model.dbimodel.PrimitiveModelEntity> list, CopyPasteInfo info);

		public java.util.Map<ModelEntity, ModelEntity> getMap();

		public void preDuplicate(ModelEntity source);

		public void finalize(CopyPasteInfo info, ModelEntity[] copies);
	}
}
