// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.component(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;
import java.util.function.Consumer;

/** The model's components (its modelNode list), held by the model. */
public class Placeholder_Model_component extends ModelEntity {
	public Placeholder_Model_component() {
	}

	public void forEach(Consumer<? super ModelNode> a0) {
		getModel().modelNode().forEach(a0);
	}

	/**
	 * Inserts copies of the components with the tags from the model file at the path, with their geometries, meshes and
	 * other entities; a tag this model has already is replaced by a new one. Rows: messages (none), the tags of the
	 * components inserted, and the tags they had in the file.
	 */
	public String[][] insert(String path, String[] selection2, String[] selectedNames) {
		Model target = getModel();
		String tag = "insert" + System.nanoTime();
		Model source;
		try {
			source = com.zentaria.model.util.ModelInternalUtil.load(tag, path, null, selectedNames);
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e.getMessage());
		}
		java.util.List<String> inserted = new java.util.ArrayList<>();
		java.util.List<String> sourceTags = new java.util.ArrayList<>();
		try {
			for (String nodeTag : selection2) {
				ModelNode node = source.modelNode().get(nodeTag);
				if (node == null) {
					continue;
				}
				String newTag = target.modelNode().hasTag(nodeTag) ? com.zentaria.model.util.ModelEntityUtil.getCopyUniqueTag(target.modelNode(), node) : nodeTag;
				// The model-level entities of the component (geometry, mesh, definitions), before the copy joins this model.
				java.util.List<ModelEntity> owned = new java.util.ArrayList<>();
				for (ModelEntity child : node.children()) {
					if (child.getContainer() instanceof ModelEntityList && child.getContainer().getContainer() == source) {
						owned.add(child);
					}
				}
				target.modelNode().copyFrom(node, newTag);
				for (ModelEntity entity : owned) {
					ModelEntityList<?> list = (ModelEntityList<?>) listOf(target, ((ModelEntity) entity.getContainer()).tag());
					if (list == null) {
						continue;
					}
					String entityTag = list.hasTag(entity.tag()) ? com.zentaria.model.util.ModelEntityUtil.getCopyUniqueTag(list, entity) : entity.tag();
					ModelEntity copy = list.copyFrom(entity, entityTag);
					try {
						copy.getClass().getMethod("model", String.class).invoke(copy, newTag);
					} catch (ReflectiveOperationException e) {
						// An entity whose component follows from another one (a mesh from its geometry).
					}
				}
				inserted.add(newTag);
				sourceTags.add(nodeTag);
			}
		} finally {
			com.zentaria.model.util.ModelInternalUtil.remove(tag);
		}
		return new String[][] { new String[0], inserted.toArray(new String[0]), sourceTags.toArray(new String[0]) };
	}

	/** The model's list with that name. */
	private static Object listOf(Model model, String name) {
		try {
			return model.getClass().getMethod(name).invoke(model);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public Iterator<ModelNode> iterator() {
		return getModel().modelNode().iterator();
	}
}
